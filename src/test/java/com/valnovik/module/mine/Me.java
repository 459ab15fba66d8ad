package com.valnovik.module.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.valnovik.easy.AppHost;
import com.valnovik.hwmeeting.Meetings;
import com.valnovik.module.login.Login;
import com.valnovik.module.mine.ui.MeFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rce.kit.lock.widget.LockPatternView;

/** Signing in and working the Me tab and the screens it opens, the way a user does. */
final class Me {

    private Me() {
    }

    /**
     * Signs in on the login screen of a first start; the loading screen that follows loads the
     * organization and connects the IM, then opens the main screen.
     */
    static void signIn(String account) {
        main = Login.signIn(account);
        tabs = null;
    }

    /** The main screen's start that the sign-in gave. */
    private static Intent main;

    /** The main screen, once brought up. */
    private static Activity tabs;

    /** The main screen that the sign-in started, brought up the first time it is asked for. */
    private static Activity mainScreen() {
        if (tabs == null) {
            tabs = AppHost.start(main);
        }
        return tabs;
    }

    /**
     * The main screen brought up as {@link Meetings#mainScreen} does: once its own start has signed
     * the user in to the meeting SDK.
     */
    static Activity mainScreenInMeetings() {
        tabs = Meetings.mainScreen(main);
        return tabs;
    }

    /** The main screen with its Me tab tapped; the tab's page is shown in it. */
    static Activity meTab() {
        Activity screen = mainScreen();
        click(screen, com.valnovik.module.main.R.id.tiiv_me);
        return screen;
    }

    /** The Me tab's page in the main screen. */
    static Fragment fragment(Activity tab) {
        for (Fragment f : ((FragmentActivity) tab).getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return f;
            }
        }
        throw new AssertionError("no Me tab in " + tab);
    }

    /** Confirms the bottom dialog shown under the tag. */
    static void confirm(FragmentManager fragments, String tag) {
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag(tag);
        if (dialog == null) {
            throw new AssertionError("no dialog " + tag);
        }
        dialog.getDialog().findViewById(com.valnovik.base.R.id.tv_confirm).performClick();
        AppHost.settle(1000);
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

    static List<String> texts(Activity activity) {
        return AppHost.texts(activity);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.settle(1000);
    }

    /** Taps the first view showing the text that is, or sits in, something clickable. */
    static void tap(Activity activity, String text) {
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
        List<View> found = new ArrayList<>();
        collect(toast.getView(), found);
        return found.isEmpty() ? null : ((TextView) found.get(0)).getText().toString();
    }

    private static void collect(View v, List<View> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Draws a pattern with one finger through the cells given by index (0-8, row by row). */
    static void draw(LockPatternView view, int... cells) {
        float w = view.getWidth() / 3f;
        float h = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = (cells[i] % 3 + 0.5f) * w;
            float y = (cells[i] / 3 + 0.5f) * h;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        AppHost.settle(1000);
    }
}
