package com.huawei.hwmconf.presentation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.OpenSDKConfig;
import com.huawei.hwmbiz.contact.dependency.IQueryContactInfoStrategy;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogHandle;
import com.huawei.hwmconf.presentation.model.HeadPortraitDownloadType;

/**
 * Stand-in for the meeting SDK's ConfUI (vendor AAR, not served): the conference UI's shared
 * parts: its dialogs, the contact strategy of the SDK config, and whether the app is in the
 * foreground, which it tells the ApplicationObserver when the first activity starts and the last
 * one stops.
 */
public class ConfUI {
    private static final ConfUI INSTANCE = new ConfUI();

    private static final BaseDialogHandle DIALOG_HANDLE = new BaseDialogHandle();

    private static HeadPortraitDownloadType headPortraitDownloadType = HeadPortraitDownloadType.DOWNLOAD;

    private static Application registeredOn;

    private static final Application.ActivityLifecycleCallbacks STARTED_COUNTER = new Application.ActivityLifecycleCallbacks() {
        private int started;

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) {
                ApplicationObserver.getInstance().onForeground();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (started > 0 && --started == 0) {
                ApplicationObserver.getInstance().onBackground();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static ConfUI getInstance() {
        return INSTANCE;
    }

    public static synchronized void init(Application application, OpenSDKConfig config) {
        if (registeredOn != application) {
            if (registeredOn != null) {
                registeredOn.unregisterActivityLifecycleCallbacks(STARTED_COUNTER);
            }
            registeredOn = application;
            application.registerActivityLifecycleCallbacks(STARTED_COUNTER);
        }
    }

    public static BaseDialogHandle getiBaseDailogHandle() {
        return DIALOG_HANDLE;
    }

    /**
     * Attendees are asked to confirm that the conference is recorded.
     */
    public static boolean isEnableConfConfirmRecord() {
        return true;
    }

    public static void setHeadPortraitDownloadType(HeadPortraitDownloadType type) {
        headPortraitDownloadType = type;
    }

    public static IQueryContactInfoStrategy getQueryContactInfoStrategy() {
        return HWMSdk.getSdkConfig() == null ? null : HWMSdk.getSdkConfig().getQueryContactInfoStrategy();
    }
}
