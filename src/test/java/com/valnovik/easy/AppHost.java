package com.valnovik.easy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.valnovik.infra.Infra;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app the way its host does: the launcher activity from the launcher intent, then each
 * activity that the one on top starts, with the main looper run in between.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the launcher activity and follows what it starts; returns the activity on top. */
    public static Activity launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        return follow(start(launcher));
    }

    /** Creates, starts and resumes the activity that the intent resolves to. */
    public static Activity start(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new IllegalStateException("no activity for " + intent);
        }
        try {
            Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle(500);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * While the activity on top has started another of the app's, brings that one up; returns the
     * last. The system's own screens (permission requests, the installer) are not brought up.
     */
    public static Activity follow(Activity top) {
        for (int hop = 0; hop < 10; hop++) {
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) {
                return top;
            }
            if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0) != null) {
                top = start(next);
            }
        }
        return top;
    }

    /** Lets the app work and follows what it starts until an activity of the class is on top. */
    public static <T extends Activity> T followTo(Activity top, Class<T> cls) {
        Activity[] at = {top};
        try {
            return Infra.until(() -> {
                settle(100);
                at[0] = follow(at[0]);
                return cls.isInstance(at[0]) ? cls.cast(at[0]) : null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("still on " + at[0].getClass().getName() + " " + texts(at[0]), e);
        }
    }

    /**
     * Lets the app's work finish: runs the main looper and its delayed tasks for up to millis of
     * app time, while background threads post their results.
     */
    public static void settle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The home key: the app goes to the background. The host keeps every screen it brought up
     * resumed, so all of them pause and stop.
     */
    public static void home() {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        for (Activity shown : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED))) {
            host.callActivityOnPause(shown);
            host.callActivityOnStop(shown);
        }
        settle(500);
    }

    /**
     * Closes the screens the host brought up (each is kept until then), so that none stays on the
     * app's buses into a later test: AppTestRunner does so after every test. As on a device, a
     * destroyed screen's window is removed, so no later frame lays it out.
     */
    public static void closeAll() {
        home();
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        for (Activity stopped : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.STOPPED))) {
            host.callActivityOnDestroy(stopped);
            if (stopped.getWindow().getDecorView().isAttachedToWindow()) {
                stopped.getWindowManager().removeViewImmediate(stopped.getWindow().getDecorView());
            }
        }
        settle(100);
    }

    /** Back from the background: the screen on top restarts and resumes. */
    public static void reopen(Activity top) {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnRestart(top);
        host.callActivityOnStart(top);
        host.callActivityOnResume(top);
        settle(500);
    }

    /** The texts shown on the activity's screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown under the view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The visible views under root that show the text, in layout order. */
    public static List<View> showing(View root, String text) {
        List<View> found = new ArrayList<>();
        find(root, text, found);
        return found;
    }

    /** Whether the view is laid out as high as it measures at its width, inside its parent. */
    public static boolean whole(View v) {
        int height = v.getHeight();
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return height > 0 && height == v.getMeasuredHeight() && v.getBottom() <= ((View) v.getParent()).getHeight();
    }

    private static void find(View v, String text, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    /** Taps the first visible view under root showing the text that is, or sits in, something clickable. */
    public static void tap(View root, String text) {
        for (View v : showing(root, text)) {
            while (v != null && !v.isClickable()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) {
                v.performClick();
                settle(1000);
                return;
            }
        }
        throw new AssertionError("nothing clickable shows \"" + text + "\" in " + texts(root));
    }

    /** Taps the first view of the activity's screen showing the text (see tap(View, String)). */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
