/*
 * Reacts to app-configuration error reports. Codes 9001, 9004 and 9100 are ignored, and any other
 * code puts up a dialog titled with the error message whose button or cancel ends the process. The
 * alreadyShowing flag keeps repeated errors from stacking several exit dialogs, and it is cleared
 * just before exiting. A second dialog builder offers switching account or closing.
 */
package com.valnovik.module.main.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.valnovik.component.router.RouterManager;
import com.valnovik.http.business.bean.AppConfigErrorBean;
import com.valnovik.http.business.response.AppConfigErrorHandler;
import com.valnovik.module.main.R;

public class AppConfigErrorHandlerImpl implements AppConfigErrorHandler {

    /**
     * Set when an exit dialog is scheduled and cleared only from its button or cancel handlers, so
     * later errors are dropped while one is up.
     */
    private boolean alreadyShowing = false;

    @Override
    public void handle(AppConfigErrorBean errorBean) {
        // A null bean is ignored entirely and no dialog is shown.
        if (null != errorBean) {
            int code = errorBean.code;
            switch (code) {
                case 9001:
                case 9004:
                case 9100:
                    break;
                default:
                    showExitAppDialog(errorBean);
                    break;
            }
        }
    }

    private void showExitAppDialog(AppConfigErrorBean errorBean) {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (null != topActivity && !alreadyShowing) {
            alreadyShowing = true;
            // The builder runs on the UI thread and fetches the top activity again at that moment
            // rather than reusing topActivity.
            topActivity.runOnUiThread(() -> new AlertDialog.Builder(ActivityUtils.getTopActivity())
                    .setTitle(errorBean.message)
                    .setPositiveButton(R.string.main_exit_app, (dialog, i) -> {
                        alreadyShowing = false;
                        dialog.dismiss();
                        AppUtils.exitApp();
                    })
                    .setOnCancelListener(dialog -> {
                        alreadyShowing = false;
                        dialog.dismiss();
                        AppUtils.exitApp();
                    })
                    .create()
                    .show());
        }
    }

    private void showLoginInvalidDialog(AppConfigErrorBean errorBean) {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (null != topActivity) {
            topActivity.runOnUiThread(() -> new AlertDialog.Builder(ActivityUtils.getTopActivity())
                    .setTitle(errorBean.message)
                    .setPositiveButton("切换帐号", (dialog, i) -> {
                        Bundle args = new Bundle();
                        args.putBoolean("clearCache", true);
                        // Login opens in a fresh task with the old task cleared, and the
                        // clearCache extra is passed to it as true.
                        RouterManager.goLogin(args, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    })
                    .setNegativeButton("关闭", (dialog, i) -> {
                        dialog.dismiss();
                        AppUtils.exitApp();
                    })
                    .setOnCancelListener(dialog -> {
                        dialog.dismiss();
                        AppUtils.exitApp();
                    })
                    .create()
                    .show());
        }
    }
}
