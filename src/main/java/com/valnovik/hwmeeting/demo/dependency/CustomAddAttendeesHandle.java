/*
 * Opens a screen for picking meeting attendees and hands the picked list back to the SDK callback.
 * doAddAttendees stores the callback, resets the shared selection in DemoUtil, publishes the
 * current attendees there and starts one of two picker screens with request code 5000.
 * onActivityResult later reads DemoUtil.selectModels and answers the stored callback.
 */
package com.valnovik.hwmeeting.demo.dependency;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmconf.presentation.dependency.IAddAttendeesHandle;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.view.sdkconfig.AddPeopleActivity;
import com.valnovik.hwmeeting.demo.view.sdkconfig.AddPeopleByAppidAuthActivity;

import java.util.List;

public class CustomAddAttendeesHandle implements IAddAttendeesHandle {
    /**
     * Only the latest request's callback is kept; a second doAddAttendees before the result
     * replaces it.
     */
    private HwmCallback<List<AttendeeModel>> mCallback;
    @Override
    public void doAddAttendees(Activity activity, List<AttendeeModel> list, String s, boolean b, HwmCallback<List<AttendeeModel>> hwmCallback) {
        mCallback=hwmCallback;
        // Cleared before launch so a selection left from an earlier pick cannot be returned for
        // this one.
        DemoUtil.clearSelectModels();
        // App-ID logins use the picker built for that login type; every other account type uses
        // the plain one.
        if (LoginStatusCache.getsLoginAccountInfo() instanceof AppIdAuthInfo) {
            Intent addPeopleIntent = new Intent(DemoUtil.getApplication(), AddPeopleByAppidAuthActivity.class);
            DemoUtil.attendeeModels = list;
            activity.startActivityForResult(addPeopleIntent, 5000);
        } else {
            Intent addPeopleIntent = new Intent(DemoUtil.getApplication(), AddPeopleActivity.class);
            DemoUtil.attendeeModels = list;
            activity.startActivityForResult(addPeopleIntent, 5000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked: a null or empty selection fails with SDKERR_UNKOWN, and
        // any other selection succeeds.
        if(requestCode == 5000){
            if(mCallback != null) {
                if (DemoUtil.selectModels == null || DemoUtil.selectModels.size() == 0) {
                    mCallback.onFailed(SDKERR.SDKERR_UNKOWN.getValue(), "fail to select attendee");
                } else {
                    mCallback.onSuccess(DemoUtil.selectModels);
                }
            }
        }
    }

    @Override
    public void dealContactSelect(Intent intent) {

    }
}
