/*
 * Reacts to ON_START and ON_STOP of whatever lifecycle it is registered with. On each event it
 * tells the native login API to switch to foreground or background, records the new state and
 * posts an ApplicationState event on the default EventBus.
 */
package com.huawei.hwmconf.presentation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.SdkPreInit;

import org.greenrobot.eventbus.EventBus;

public class ApplicationObserver implements LifecycleObserver {

    private final static String TAG = ApplicationObserver.class.getSimpleName();

    /**
     * Null until the first start or stop event has arrived.
     */
    private ApplicationState.State appState;

    public static ApplicationObserver getInstance() {
        return ApplicationObserver.Holder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily and the JVM's class initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final ApplicationObserver INSTANCE = new ApplicationObserver();
    }

    private ApplicationObserver() {
        HCLog.v(TAG, "invoke ApplicationObserver constructor");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onForeground() {
        HCLog.d(TAG, "onForeground!");
        // The native switch is skipped before SDK pre-initialization, but the stored state and the
        // event still go out.
        if (SdkPreInit.getInstance().isInit()) {
            NativeSDK.getLoginApi().switchToForeground();
        } else {
            HCLog.w(TAG, " onForeground sdk is not init ");
        }
        // Set before posting so that a subscriber reading getAppState while it handles the event
        // sees the new state.
        appState = ApplicationState.State.FOREGROUND;
        EventBus.getDefault().post(new ApplicationState(ApplicationState.State.FOREGROUND));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onBackground() {
        HCLog.d(TAG, "onBackground!");
        if (SdkPreInit.getInstance().isInit()) {
            NativeSDK.getLoginApi().switchToBackground();
        } else {
            HCLog.w(TAG, " onBackground sdk is not init ");
        }
        appState = ApplicationState.State.BACKGROUND;
        EventBus.getDefault().post(new ApplicationState(ApplicationState.State.BACKGROUND));
    }

    public ApplicationState.State getAppState() {
        return appState;
    }
}
