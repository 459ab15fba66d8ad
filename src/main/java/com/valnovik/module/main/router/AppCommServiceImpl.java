/*
 * Ends the user's session across several services when the router asks for a logout. It calls each
 * service's logout in turn, wipes local stores and badge state, then reports success to the
 * caller. It does not wait on the asynchronous logouts, and init needs no setup.
 */
package com.valnovik.module.main.router;

import android.content.Context;

import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.manager.BadgeManager;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.iam.IAMManager;
import com.valnovik.component.router.AppCommService;
import com.valnovik.component.router.RouterSimpleCallback;
import com.valnovik.http.business.repository.ReportRepository;
import com.valnovik.hwmeeting.MeetingManager;
import com.valnovik.mmkv.MMKVUtils;
import com.tencent.smtt.sdk.QbSdk;

public class AppCommServiceImpl implements AppCommService {

    /**
     * The steps run in this order on the caller's thread, but the RCE, IAM and web cache work is
     * handed off, so their results never change what the callback receives.
     */
    @Override
    public void logout(RouterSimpleCallback<Boolean> callback) {
        //离线数据上报
        ReportRepository.getInstance().reportOfflineData();
        //退出RCE
        logoutRCE();
        //退出IAM
        logoutIAM();
        //MeetingManager退出
        logoutMeeting();
        //清理本地缓存
        clearLocalCache();
        //清理内存数据
        clearMemoryCache();
        // The local session has ended; the servers' logouts finish on their own.
        if (callback != null) {
            callback.onCallback(true, null, true);
        }
    }

    private void clearMemoryCache() {
        //清理Bubble数
        BadgeManager.clearBadgeCount(Utils.getApp());
    }

    private void clearLocalCache() {
        LocalStoreUtils.clear();
        //清理MMKV
        MMKVUtils.clear("public_Info");
        // The WebView cache is cleared on the UI thread, so this can finish after logout has
        // already reported true.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QbSdk.clearAllWebViewCache(Utils.getApp(), true);
            }
        });
    }

    private void logoutMeeting() {
        // Logout is only called when the meeting client reports an active login.
        if (MeetingManager.getInstance().getLogin()) {
            MeetingManager.getInstance().logout(Utils.getApp());
        }
    }

    private void logoutIAM() {
        // The IAM result is only logged.
        IAMManager.loginOut(s -> XLog.i("IAM loginOut %s", s));
    }

    private void logoutRCE() {
        // The callback overrides only the UI-thread success hook, and it is empty, so the RCE
        // logout outcome is ignored.
        AuthTask.getInstance().logout(new BooleanResultCallback() {

            @Override
            public void onTrueOnUiThread() {

            }
        });
        // Runs straight after the logout request, without waiting for it to complete.
        CacheTask.getInstance().clearAllCache();
        LockManager.getInstance().setLockState(1);
    }

    @Override
    public void init(Context context) {
    }
}
