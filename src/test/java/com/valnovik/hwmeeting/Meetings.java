package com.valnovik.hwmeeting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.cloudlink.openapi.HWMSdk;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.RouterPath;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.easy.AppHost;
import com.valnovik.http.business.model.MeetingApiModel;
import com.valnovik.infra.Infra;

import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Test helpers of the meetings part: the main screen of a signed-in user, the gateway's meetings, what the screens show. */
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

    /** The gateway's meeting of that subject, booked into the meeting service once listed. */
    public static Map<String, Object> booked(String subject) {
        Infra.value(new MeetingApiModel().getMeetingList(new HashMap<>()));
        for (Object o : Infra.list(Infra.data("meetings").get("meetings"))) {
            Map<String, Object> m = Infra.map(o);
            if (subject.equals(m.get("subject"))) {
                return m;
            }
        }
        throw new AssertionError("no meeting " + subject);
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
