package com.valnovik.hwmeeting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.RouterPath;
import com.valnovik.component.router.RouterResult;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.http.business.model.MeetingApiModel;
import com.valnovik.infra.Infra;
import com.valnovik.module.main.viewmodel.MainViewModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Test helpers of the meetings part: a user signed in to the gateway and to the meeting SDK. */
public final class Meetings {

    private Meetings() {
    }

    /** The meeting service the app reaches by its route. */
    public static MeetingService service() {
        return (MeetingService) ARouter.getInstance().build(RouterPath.Meeting.MANAGER_SERVICE).navigation();
    }

    /** Signs the account in to the gateway the way the login screen does. */
    public static void gateway(String account) {
        Infra.signIn(account);
    }

    /** Signs the account in to the gateway, then to the meeting SDK through the meeting service. */
    public static RouterResult<String> signIn(String account, String name) {
        gateway(account);
        AtomicReference<RouterResult<String>> out = new AtomicReference<>();
        service().loginByAppId(RuntimeEnvironment.getApplication(), name, account, "", "", out::set);
        return Infra.until(out::get);
    }

    /** What the main screen does at its start: loads the sub-app list, with the user's grants, from the gateway. */
    public static void subApps() {
        new MainViewModel(RuntimeEnvironment.getApplication()).getIntegrationList();
        Infra.until(LocalStoreUtils::getSubAppList);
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
