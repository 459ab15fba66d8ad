/*
 * Static helpers around the IM contacts component. They open the contact picker through
 * RouterManager, read the current account from local storage, and load staff details.
 * getMyStaffInfo combines the last two. getStaffInfo fetches on an io thread and delivers either
 * StaffInfo as JSON or a failure on the main thread.
 */
package com.valnovik.hwmeeting.manager;

import android.app.Activity;
import android.os.Bundle;

import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.UserTask;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.RouterManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class IMContactManager {
    /**
     * 调用 IM 组件，选择通讯录联系人
     *
     * @param activity
     * @param disabledIds
     * @param requestCode   由客户端自定义
     * @param maxCheckCount
     */
    public static void pickContact(Activity activity, ArrayList<String> disabledIds, int requestCode, int maxCheckCount) {
        Bundle bundle = new Bundle();
        bundle.putInt("pickMode", 2);
        bundle.putStringArrayList("disabledIds" , disabledIds);
        RouterManager.goRouterForResult(activity, "/contacts/ContactsPickActivity", bundle,requestCode);
    }

    /**
     * 获取当前登陆用户信息(当前用户ID)
     *
     * @return
     */
    public static String getCurrentUserId() {
        try {
            String account = LocalStoreUtils.getCurrentAccount();
            return account;
        } catch (Exception e) {

        }
        // Any exception while reading the account yields an empty string, so callers get "" rather
        // than an error.
        return "";
    }

    public static void getMyStaffInfo(Callback<String> callback) {
        getStaffInfo(getCurrentUserId(), callback);
    }

    /**
     * 根据用户 ID 获取用户信息，返回 StaffInfo json 字符串
     *
     * @param userId
     */
    public static void getStaffInfo(String userId, Callback<String> callback) {
        UserTask.getInstance().getFullStaffInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(staffInfo -> {
                    // A null callback is allowed; the result is then dropped.
                    if (callback != null) {
                        callback.onSuccess(GsonUtil.toJson(staffInfo));
                    }
                }, err -> {
                    if (callback != null) {
                        // Failures are reported with code -1 and the Throwable's message, after
                        // which the stack trace is printed.
                        callback.onFail(RceErrorCode.valueOf(-1, err.getMessage()));
                    }
                    err.printStackTrace();
                });
    }
}
