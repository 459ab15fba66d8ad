/*
 * Listens on the default EventBus for app foreground and background changes, screen lock events,
 * image-picker entry and end-of-conference recording notices, and decides when the meeting float
 * window is shown or removed. Three flags carry state between handlers: screen off, image picker
 * open, and a pending recording prompt. init must run before any event arrives, and release stops
 * delivery. Every handler, including the polling callback, runs on the main thread, so the flags
 * are only touched from that thread.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.conflogic.HwmConfOnRecordWhenEndConf;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.eventbus.ImagePickerState;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmfoundation.eventbus.ScreenState;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowHideFloatWindowHandle {
    static final String TAG = ShowHideFloatWindowHandle.class.getSimpleName();

    /**
     * Set on screen-off and cleared on user-present; while it is true, going to the background
     * does not show the float window.
     */
    public boolean isScreenOff = false;

    /**
     * Set by each end-of-conference recording event and cleared by the first polling tick that
     * shows the prompt, so a run of ticks yields one dialog.
     */
    private boolean isOpenedRecord = false;

    private boolean isEnterImagePicker = false;

    public void init() {
        // The check keeps repeated init calls from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeApplicationState(ApplicationState state) {
        // The foreground flag is stored before dispatch so the screen handler can read it later.
        ConfUIConfig.getInstance().setForeground(state.getState() == ApplicationState.State.FOREGROUND);
        if (state.getState() == ApplicationState.State.BACKGROUND) {
            handleEnterBackground();
        } else {
            handleEnterForeground();
        }
    }

    private void handleEnterBackground() {
        HCLog.i(TAG, " handleEnterBackground ");
        // The start time is recorded on every background entry, even when the window is then
        // suppressed.
        FloatWindowsManager.getInstance().setBackgroundStartTime();
        // The float window is skipped while the meeting screen is on top, the screen is off or the
        // image picker is open.
        if (HCActivityManager.getInstance().getCurActivity() instanceof InMeetingView || isScreenOff || isEnterImagePicker) {
            return;
        }
        FloatWindowsManager.getInstance().showFloatWindow();
    }

    private void handleEnterForeground() {
        HCLog.i(TAG, " handleEnterForeground ");
        if (ConfUIConfig.getInstance().isForegroundHideFloatView()) {
            FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEndRecordDialog(HwmConfOnRecordWhenEndConf.Param param) {
        isOpenedRecord = true;
        // Polls 10 times: first after 200 ms, then every 100 ms, up to 1100 ms. This waits for the
        // top activity to leave the meeting screen. If it never leaves within those ticks, no
        // prompt appears.
        Observable.intervalRange(0, 10, 200, 100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(tick -> {
                Activity topActivity = HCActivityManager.getInstance().getCurActivity();
                if (!(topActivity instanceof InMeetingView) && isOpenedRecord) {
                    isOpenedRecord = false;
                    String title =
                        Utils.getResContext().getString(R.string.hwmconf_record_prompt);
                    // An isCreator value of 1 picks the creator message; any other value picks the
                    // other one.
                    String msg = Utils.getResContext().getString(param.isCreator == 1
                        ? R.string.hwmconf_record_end_show_msg
                        : R.string.hwmconf_record_end_show_msg_not_scheduer);
                    ConfUI.getInstance().getiBaseDailogHandle().promptDialog(title, msg,
                        Utils.getResContext().getString(R.string.hwmconf_record_end_i_know),
                        (dialog, button, which) -> {
                            dialog.dismiss();
                        }, topActivity);
                }
            }, e -> HCLog.e(TAG, e.toString()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeScreenState(ScreenState state) {
        if (state == null || TextUtils.isEmpty(state.action)) {
            return;
        }
        // Screen-off only sets the flag; showing the window is left to the unlock event.
        if (Intent.ACTION_SCREEN_OFF.equals(state.action)) {
            isScreenOff = true;
        }
        if (Intent.ACTION_USER_PRESENT.equals(state.action)) {
            isScreenOff = false;
            // On unlock the window appears only if the app is still in the background, the image
            // picker is closed and the meeting screen is not on top, matching the background
            // check.
            if (!ConfUIConfig.getInstance().isForeground() && !isEnterImagePicker
                && !(HCActivityManager.getInstance().getCurActivity() instanceof InMeetingView)) {
                HCLog.i(TAG, "ACTION_USER_PRESENT in background");
                FloatWindowsManager.getInstance().showFloatWindow();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeScreenState(ImagePickerState state) {
        if (state == null) {
            return;
        }
        // A null event leaves the flag unchanged.
        isEnterImagePicker = state.isEnterImagePicker();
    }
}
