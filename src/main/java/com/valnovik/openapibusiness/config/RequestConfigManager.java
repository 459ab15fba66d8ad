/*
 * Keeps a singleton, created on first use, that applies a fetched app configuration. The report
 * mode goes to OpenApiReportManager before that manager is told the app started, the silence flag
 * is stored as grey mode, and a blocking dialog can show a close reason and exit the app.
 */
package com.valnovik.openapibusiness.config;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.valnovik.base.manager.SPDataManager;
import com.valnovik.openapibusiness.bean.AppConfigBean;
import com.valnovik.openapibusiness.report.OpenApiReportManager;

public class RequestConfigManager {
    private String tag = RequestConfigManager.class.getSimpleName();
    private Context context;
    private static RequestConfigManager requestConfigManager;
    private RequestConfigManager() {
    }

    public static RequestConfigManager getInstance() {
        if (requestConfigManager == null) {
            requestConfigManager = new RequestConfigManager();
        }
        return requestConfigManager;
    }

    private void dataReport(AppConfigBean baseResultMsg) {
        OpenApiReportManager.getInstance().setReportMode(baseResultMsg.reportMode);
        // Called after setReportMode so the start event sees the configured mode.
        OpenApiReportManager.getInstance().onAppStarted();

    }

    /**
     * 缓存静默模式标识
     */
    private void setConfigInfo(AppConfigBean baseResultMsg) {
        // Only the exact string "1" enables grey mode; "0", empty or null disable it.
        boolean enableGreyMode = TextUtils.equals(baseResultMsg.silenceEnabled, "1");
        SPDataManager.getInstance().saveGrayMode(context,enableGreyMode);
    }


    private void showDialog(String closeReason) {
        // Built on the topmost activity; both the button and cancelling with back or an outside
        // tap exit the app, so the app cannot be used past it.
        AlertDialog.Builder noMessageDialog = new AlertDialog.Builder(ActivityUtils.getTopActivity());
        noMessageDialog.setTitle("提示信息");
        noMessageDialog.setMessage(closeReason);
        noMessageDialog.setPositiveButton("退出应用", (dialog, which) -> {
            AppUtils.exitApp();
        });
        noMessageDialog.setOnCancelListener(dialog -> AppUtils.exitApp());
        noMessageDialog.create().show();

    }
}
