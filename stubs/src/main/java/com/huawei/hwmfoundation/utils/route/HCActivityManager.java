package com.huawei.hwmfoundation.utils.route;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the meeting SDK's HCActivityManager (vendor AAR, not served): the activity last
 * resumed, tracked from the application the SDK is initialised with.
 */
public class HCActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final HCActivityManager INSTANCE = new HCActivityManager();

    private WeakReference<Activity> current = new WeakReference<>(null);

    private Application registeredOn;

    public static HCActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (registeredOn != application) {
            if (registeredOn != null) {
                registeredOn.unregisterActivityLifecycleCallbacks(this);
            }
            registeredOn = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public Activity getCurActivity() {
        return current.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
