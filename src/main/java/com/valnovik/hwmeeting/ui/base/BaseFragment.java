/*
 * Logs the current user in to the meeting SDK when asked, for any fragment that extends this
 * class. checkMeetingLoginStatus stops early when MeetingManager already reports a login or
 * NetworkUtils reports no network. Otherwise it fetches the user's own staff profile
 * asynchronously, parses it from JSON and passes name, id, mobile and email to
 * MeetingManager.loginByAppId.
 */
package com.valnovik.hwmeeting.ui.base;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.valnovik.hwmeeting.MeetingManager;
import com.valnovik.hwmeeting.manager.IMContactManager;

/**
 * Base fragment that can log in to the meeting SDK.
 */
public class BaseFragment extends Fragment {

    /**
     * Uses the runtime subclass's simple name, so log lines from subclasses carry their own class
     * name.
     */
    private String TAG = getClass().getSimpleName();


    public void checkMeetingLoginStatus() {
        boolean login = MeetingManager.getInstance().getLogin();
        Log.d(TAG, "Base-Meeting-\u68c0\u6d4b\u4f1a\u8bae\u767b\u5f55\u72b6\u6001\uff1a" + login);
        // Returning here keeps repeated calls from starting a second login while one is already in
        // place.
        if (login) {
            return;
        }
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_NO ||
                networkType == NetworkUtils.NetworkType.NETWORK_NO) {
            Log.d(TAG, "Base-Meeting-\u7f51\u7edc\u4e0d\u53ef\u7528");
            return;
        }

        // The profile arrives later as a JSON string in this callback, so any login happens after
        // this method has returned.
        IMContactManager.getMyStaffInfo(new Callback<String>() {
            @Override
            public void onSuccess(String staffInfo) {
                StaffInfo mStaffInfo = GsonUtils.fromJson(staffInfo, StaffInfo.class);
                // A null parse result ends the attempt without calling loginByAppId.
                if (mStaffInfo == null) {
                    Log.d(TAG, "Base-Meeting-\u7528\u6237\u4fe1\u606f\u7a7a");
                    return;
                }
                String name = mStaffInfo.getName();
                String appId = mStaffInfo.getId();
                String phone = mStaffInfo.getMobile();
                String email = mStaffInfo.getEmail();
                // The application is reached through getActivity(), so the login is skipped when the
                // fragment is no longer attached when the profile arrives.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                MeetingManager.getInstance().loginByAppId(activity.getApplication(), name, appId, phone, email);
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {

            }
        });

    }
}
