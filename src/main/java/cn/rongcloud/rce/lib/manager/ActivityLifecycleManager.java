/*
 * Tracks which activities are alive, in the order they were last created or resumed, and fans
 * lifecycle events out to listeners. The single INSTANCE is hooked into the Application by init,
 * and from then on the lifecycle callbacks below keep the activities list up to date.
 * getCurrentActivity and getPreviousActivity read the list from its tail. Resume, pause and stop
 * events are passed to three separate listener lists. Until init has run, the list stays empty and
 * no listener is ever called.
 */
package cn.rongcloud.rce.lib.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Knows the app's activities in the order they were started (the current one last, the one before
 * it next to last) and tells registered callbacks when an activity resumes, pauses or stops.
 */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    public interface IActivityResumeCallback {
        void onActivityResumed(Activity activity);
    }

    public interface IActivityPauseCallback {
        void onActivityPaused(Activity activity);
    }

    public interface IActivityStoppedCallback {
        void onActivityStopped(Activity activity);
    }

    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();

    private final LinkedList<Activity> activities = new LinkedList<>();
    private final List<IActivityResumeCallback> resumeCallbacks = new ArrayList<>();
    private final List<IActivityPauseCallback> pauseCallbacks = new ArrayList<>();
    private final List<IActivityStoppedCallback> stoppedCallbacks = new ArrayList<>();
    /**
     * Makes repeated init calls register this object only once, so each lifecycle event is not
     * delivered twice.
     */
    private boolean initialized;

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    /**
     * The context must lead to an Application through getApplicationContext, or the cast fails.
     */
    public synchronized void init(Context context) {
        if (!initialized) {
            initialized = true;
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        }
    }

    public Activity getCurrentActivity() {
        // The tail is the activity most recently created or resumed.
        return activities.isEmpty() ? null : activities.getLast();
    }

    public Activity getPreviousActivity() {
        // With activities [A, B, C], size is 3 and index 1 gives B; with zero or one activity
        // there is no previous one, so the result is null.
        return activities.size() < 2 ? null : activities.get(activities.size() - 2);
    }

    public void registerActivityResumeCallback(IActivityResumeCallback callback) {
        // Nothing stops duplicates: a callback added twice is called twice per event, and one
        // unregister removes only one copy.
        resumeCallbacks.add(callback);
    }

    public void unRegisterActivityResumeCallback(IActivityResumeCallback callback) {
        resumeCallbacks.remove(callback);
    }

    public void registerActivityPauseCallback(IActivityPauseCallback callback) {
        pauseCallbacks.add(callback);
    }

    public void unRegisterActivityPauseCallback(IActivityPauseCallback callback) {
        pauseCallbacks.remove(callback);
    }

    public void registerActivityStoppedCallback(IActivityStoppedCallback callback) {
        stoppedCallbacks.add(callback);
    }

    public void unRegisterActivityStoppedCallback(IActivityStoppedCallback callback) {
        stoppedCallbacks.remove(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing before adding moves an activity that is already known to the tail instead of
        // listing it twice.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Going back from B to A turns [A, B] into [B, A], so A becomes current and B previous.
        activities.remove(activity);
        activities.add(activity);
        // The loop runs over a copy, so a callback that registers or unregisters during dispatch
        // does not break the iteration.
        for (IActivityResumeCallback callback : new ArrayList<>(resumeCallbacks)) {
            callback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (IActivityPauseCallback callback : new ArrayList<>(pauseCallbacks)) {
            callback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (IActivityStoppedCallback callback : new ArrayList<>(stoppedCallbacks)) {
            callback.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Calling remove on an activity that is not in the list does nothing.
        activities.remove(activity);
    }
}
