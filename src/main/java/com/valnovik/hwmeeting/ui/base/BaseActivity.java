/*
 * Runs a meeting-SDK login check every time an activity extending this class is created. If the
 * SDK is not logged in and a network is present, it fetches the current staff profile as JSON and
 * logs in to the meeting SDK with that profile's name, id, mobile and email. The login happens
 * inside the asynchronous staff-info callback, so onCreate returns before it finishes.
 */
package com.valnovik.hwmeeting.ui.base;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.valnovik.hwmeeting.MeetingManager;
import com.valnovik.hwmeeting.manager.IMContactManager;

public class BaseActivity extends AppCompatActivity {

    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Log in to the meeting SDK if not logged in yet
        checkMeetingLoginStatus();
    }


    /**
     * Returning early when already logged in keeps repeated activity creation from starting
     * repeated logins.
     */
    private void checkMeetingLoginStatus() {
        boolean login = MeetingManager.getInstance().getLogin();
        Log.d(TAG, "Base-Meeting-\u68c0\u6d4b\u4f1a\u8bae\u767b\u5f55\u72b6\u6001\uff1a" + login);
        if (login) {
            return;
        }
        // With no network, both the staff lookup and the login are skipped; the next activity
        // creation checks again.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_NO ||
                networkType == NetworkUtils.NetworkType.NETWORK_NO) {
            Log.d(TAG, "Base-Meeting-\u7f51\u7edc\u4e0d\u53ef\u7528");
            return;
        }

        IMContactManager.getMyStaffInfo(new Callback<String>() {
            @Override
            public void onSuccess(String staffInfo) {
                StaffInfo mStaffInfo = GsonUtils.fromJson(staffInfo, StaffInfo.class);
                // When the profile JSON parses to null, no login is attempted.
                if (mStaffInfo == null) {
                    Log.d(TAG, "Base-Meeting-\u7528\u6237\u4fe1\u606f\u7a7a");
                    return;
                }
                String name = mStaffInfo.getName();
                String appId = mStaffInfo.getId();
                String phone = mStaffInfo.getMobile();
                String email = mStaffInfo.getEmail();

                // The staff id goes into the app-id argument, and the application object is passed
                // rather than the activity.
                MeetingManager.getInstance().loginByAppId(getApplication(),name,appId,phone,email);
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {

            }
        });

    }
}
