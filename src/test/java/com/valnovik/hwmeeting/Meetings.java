package com.valnovik.hwmeeting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.cloudlink.openapi.HWMSdk;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.RouterPath;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.easy.AppHost;
import com.valnovik.hwmeeting.ui.MeetingNewDetailActivity;
import com.valnovik.infra.Infra;
import com.valnovik.module.main.ui.FastMenuActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Test helpers of the meetings part: the main screen of a signed-in user, its ways to the meeting screens, the gateway's meetings, what the screens show. */
public final class Meetings {

    private Meetings() {
    }

    /** The meeting service the app reaches by its route. */
    public static MeetingService service() {
        return (MeetingService) ARouter.getInstance().build(RouterPath.Meeting.MANAGER_SERVICE).navigation();
    }

    /**
     * Brings up the main screen that a sign-in gives (Login.signIn), whose own start loads the
     * sub-app list with the user's grants and signs the user in to the meeting SDK; waits for both
     * and gives the main screen.
     */
    public static Activity mainScreen(Intent start) {
        Activity main = AppHost.start(start);
        // the manager's flag outlives an earlier test's app; the SDK of this one starts signed out
        Infra.until(() -> HWMSdk.getOpenApi(main).getLoginAccount() != null && service().getLogin());
        Infra.until(LocalStoreUtils::getSubAppList);
        return main;
    }

    /** Taps the main screen's "+" and, in its menu, the entry (快速会议, 加入会议, 预约会议); gives the screen the entry opens. */
    public static <T extends Activity> T fromFastMenu(Activity main, String entry, Class<T> screen) {
        main.findViewById(com.valnovik.module.main.R.id.tv_fast_menu).performClick();
        Activity menu = AppHost.followTo(main, FastMenuActivity.class);
        AppHost.tap(menu, entry);
        return AppHost.followTo(menu, screen);
    }

    /**
     * The meeting home, whose list page loads the user's meetings from the gateway (which books its
     * meetings into the meeting service as it lists them). Nothing reached starts the home (README),
     * so it is opened by its action.
     */
    public static Activity meetingHome() {
        Application app = RuntimeEnvironment.getApplication();
        RouterManager.goMainMeeting(app);
        return AppHost.start(shadowOf(app).getNextStartedActivity());
    }

    /** Opens the meeting home and taps the meeting of that subject in its list; gives the detail, shown whole. */
    public static Activity detail(String subject) {
        Activity home = meetingHome();
        Infra.until(() -> AppHost.texts(home).contains(subject));
        AppHost.tap(home, subject);
        Activity detail = AppHost.followTo(home, MeetingNewDetailActivity.class);
        Infra.until(() -> AppHost.texts(detail).contains(subject));
        return detail;
    }

    /**
     * The stand-in gateway's meeting of that subject, once it has an id: the seed meetings get theirs
     * when a page of the app first lists the gateway's meetings, a new one when the app books it.
     */
    public static Map<String, Object> booked(String subject) {
        return Infra.until(() -> {
            for (Object o : Infra.copy("meetings", "meetings")) {
                Map<String, Object> m = Infra.map(o);
                if (subject.equals(m.get("subject")) && m.get("conferenceID") != null) {
                    return m;
                }
            }
            return null;
        });
    }

    /** Whether the last toast says the text, shown as text or in the toast's own view. */
    public static boolean toasted(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && (text.equals(ShadowToast.getTextOfLatestToast()) || find(toast.getView(), text) != null);
    }

    /** The view under root that shows the text. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
