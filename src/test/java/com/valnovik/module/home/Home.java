package com.valnovik.module.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ClickUtils;
import com.valnovik.easy.AppHost;
import com.valnovik.module.login.Login;
import com.valnovik.module.main.ui.MainActivity2;
import com.valnovik.module.news.ui.NewsListViewModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** Signing in and opening the main screen's tabs the way MainActivity2 hosts them. */
public final class Home {

    private Home() {
    }

    /**
     * Signs in on the login screen of a first start (the loading screen that follows loads the
     * organization and connects the IM, then opens the main screen), in a process just started:
     * static state that outlives a test (and the server's reset) is put back as a new process has
     * it: the news list's exchanged token, and the global click debouncing that re-enables itself
     * by a post on a looper that an earlier test may have left.
     */
    public static void signIn(String account) {
        try {
            set(NewsListViewModel.class, "authToken", null);
            set(ClickUtils.OnDebouncingClickListener.class, "mEnabled", true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        main = Login.signIn(account);
    }

    /** The main screen's start that the sign-in gave. */
    private static Intent main;

    /** The main screen's tabs, in the order of its tab routes (MainActivity2.TAB_ROUTES). */
    private static final int[] TABS = {
            com.valnovik.module.main.R.id.tiiv_home,
            com.valnovik.module.main.R.id.tiiv_function,
            com.valnovik.module.main.R.id.tiiv_chat,
            com.valnovik.module.main.R.id.tiiv_contact,
            com.valnovik.module.main.R.id.tiiv_me,
            com.valnovik.module.main.R.id.tiiv_news,
    };

    private static void set(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The activity that {@link #tab} or {@link #started()} brought up last. */
    private static ActivityController<?> last;

    /**
     * The main screen that the sign-in started, brought up (its window then gets the focus as a
     * shown window does), with the tab of the route tapped.
     */
    public static FragmentActivity tab(String route) {
        int index = Arrays.asList(MainActivity2.TAB_ROUTES).indexOf(route);
        if (index < 0) {
            throw new AssertionError("no tab of the main screen shows " + route);
        }
        FragmentActivity top = (FragmentActivity) bringUp(main);
        last.windowFocusChanged(true);
        AppHost.settle(2000);
        top.findViewById(TABS[index]).performClick();
        AppHost.settle(2000);
        return top;
    }

    /** The fragment of the class in the activity, searched through the child fragments. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        T f = find(activity.getSupportFragmentManager().getFragments(), cls);
        if (f == null) {
            throw new AssertionError("no " + cls.getSimpleName() + " in " + activity);
        }
        return f;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), cls) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Brings up the activity that the app started last. */
    public static Activity started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing was started");
        }
        return bringUp(next);
    }

    /** Creates, starts and resumes the activity that the intent resolves to. */
    private static Activity bringUp(Intent next) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class), next).setup();
            last = c;
            AppHost.settle(1000);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts shown under the view. */
    public static List<String> texts(View v) {
        return AppHost.texts(v);
    }

    /** Taps the first visible view showing the text, or the clickable view it sits in. */
    public static void tap(View root, String text) {
        AppHost.tap(root, text);
    }

    /** Clicks the view of the id in the row (a parent) that shows the text. */
    public static void tapIn(View root, String text, int id) {
        for (View v : AppHost.showing(root, text)) {
            for (View row = v; row.getParent() instanceof View; row = (View) row.getParent()) {
                View target = row.findViewById(id);
                if (target != null) {
                    target.performClick();
                    AppHost.settle(1000);
                    return;
                }
            }
        }
        throw new AssertionError("no row shows \"" + text + "\" in " + texts(root));
    }

}
