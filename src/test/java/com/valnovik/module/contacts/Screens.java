package com.valnovik.module.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valnovik.easy.AppHost;

import cn.rongcloud.rce.kit.Chat;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Reaching and working the contacts screens the way a user does. */
public final class Screens {

    private Screens() {
    }

    /** Brings up the main screen that the last sign-in started. */
    static Activity main() {
        return AppHost.start(SignIn.mainStart());
    }

    /**
     * Brings up the main screen that the last sign-in started and taps its Contacts tab
     * (/contacts/ContactsHomeFragment); gives the main screen.
     */
    static Activity contactsTab() {
        Activity main = main();
        Chat.tab(main, com.valnovik.module.main.R.id.tiiv_contact);
        return main;
    }

    /** Brings up the activity that the app started last, from any context. */
    static Activity started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing was started");
        }
        Activity top = AppHost.start(next);
        AppHost.settle(1000);
        return top;
    }

    /** Brings up what the activity started. */
    static Activity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing was started from " + from);
        }
        Activity top = AppHost.start(next);
        AppHost.settle(1000);
        return top;
    }

    static List<String> texts(Activity activity) {
        return AppHost.texts(activity);
    }

    /** Taps the first view showing the text that is, or sits in, something clickable (a row, a button). */
    public static void tap(Activity activity, String text) {
        AppHost.tap(activity, text);
    }

    /** The text of the last toast, whether shown as text or in the toast's own view. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().length() > 0) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collect(toast.getView(), texts);
        return texts.isEmpty() ? null : texts.get(0);
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * The enterprise-IM screens ignore a tap that comes soon after the last one (Utils'
     * double-click guard). Its time is static, so it outlives a test while the clock restarts.
     */
    static void forgetLastTap() {
        try {
            java.lang.reflect.Field last = cn.rongcloud.util.Utils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppHost.settle(1000);
    }
}
