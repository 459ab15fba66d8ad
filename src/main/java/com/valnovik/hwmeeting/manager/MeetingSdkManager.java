/*
 * Static pass-throughs to the meeting SDK through two entry points. HWMSdk's open API, built from
 * the application context, joins and creates meetings and reads the user state. HWMBizSdk's biz
 * API books, edits and cancels meetings, cycles and sub-cycles, and handles meeting room info.
 * Results arrive through the caller's callbacks; only getPersonalMeetingRoom adds logic, filtering
 * the room list that getMeetingRoomList fetches after a short delay.
 */
package com.valnovik.hwmeeting.manager;

import com.blankj.utilcode.util.Utils;
import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.cloudlink.openapi.api.param.PasswordJoinConfParam;
import com.huawei.cloudlink.openapi.api.param.RandomJoinConfParam;
import com.huawei.cloudlink.openapi.model.HWMUserState;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.sdk.model.conf.entity.BookConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.BookCycleConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.EditConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.EditCycleConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.MeetingIdType;
import com.huawei.hwmconf.sdk.model.conf.entity.VmrInfoModel;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.model.param.ModifySubCycleConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MeetingSdkManager {
    /**
     * 密码入会
     *
     * @param param
     * @param callback
     */
    public static void joinMeeting(PasswordJoinConfParam param, HwmCancelableCallBack<Void> callback) {
        // The password join and the random join differ only in the param type; both go to
        // joinConf.
        HWMSdk.getOpenApi(Utils.getApp()).joinConf(param,callback);
    }
    /**
     * 入会
     *
     * @param param
     * @param callback
     */
    public static void joinMeeting(RandomJoinConfParam param, HwmCancelableCallBack<Void> callback) {
        HWMSdk.getOpenApi(Utils.getApp()).joinConf(param,callback);
    }

    public static void createMeeting(CreateConfParam param, HwmCancelableCallBack<ConfInfo> callback) {
        HWMSdk.getOpenApi(Utils.getApp()).createConf(param,callback);
    }

    /**
     * Single and cycle bookings report the created ConfInfo; the edit and cancel calls below
     * report an Integer, and the sub-cycle calls use SdkCallback<Void>.
     */
    public static void bookMeeting(BookConfParam bookConfParam, HwmCallback<ConfInfo> callback) {
        HWMBizSdk.getBizOpenApi().bookConf(bookConfParam,callback);
    }

    public static void bookCycleMeeting(BookCycleConfParam param, HwmCallback<ConfInfo> callback) {
        HWMBizSdk.getBizOpenApi().bookCycleConf(param, callback);
    }

    public static void editMeeting(EditConfParam param, HwmCallback<Integer> callback) {
        HWMBizSdk.getBizOpenApi().editConf(param, callback);
    }

    public static void editCycleMeeting(EditCycleConfParam param, HwmCallback<Integer> callback) {
        HWMBizSdk.getBizOpenApi().editCycleConf(param, callback);
    }

    public static void editSubCycleMeeting(ModifySubCycleConfParam param, SdkCallback<Void> callback) {
        HWMBizSdk.getBizOpenApi().editSubCycleConf(param,callback);
    }

    public static void cancelMeeting(String scheduleId, HwmCallback<Integer> callback) {
        HWMBizSdk.getBizOpenApi().cancelConf(scheduleId, callback);
    }

    public static void cancelSubCycleMeeting(String conId, String conUUid, SdkCallback<Void> callback) {
        HWMBizSdk.getBizOpenApi().cancelSubCycleConf(conId, conUUid, callback);
    }

    public static void getMeetingRoomList(HwmCallback<List<VmrInfoModel>> callback) {
        // A one-shot Timer runs the request on its own thread after 50 ms. Canceling the timer
        // inside run ends that thread once the task finishes, so no timer outlives the call.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                HWMBizSdk.getBizOpenApi().getVmrList(callback);
            }
        }, 50);
    }

    public static void getPersonalMeetingRoom(HwmCallback<VmrInfoModel> callback) {
        getMeetingRoomList(new HwmCallback<List<VmrInfoModel>>() {
            @Override
            public void onSuccess(List<VmrInfoModel> list) {
                // callback.onSuccess runs once per room of the personal type: twice if there are
                // two, and never if there are none, in which case the caller gets neither success
                // nor failure.
                for (VmrInfoModel vmrInfoModel : list) {
                    if (vmrInfoModel.getType() == MeetingIdType.PERSONAL_MEETING_ID) {
                        callback.onSuccess(vmrInfoModel);
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {
                // Failures pass through with the SDK's code and message.
                callback.onFailed(i, s);
            }
        });
    }



    public static void editMeetingRoomInfo(ModifyVmrParam param, HwmCallback<Void> callback) {
        HWMBizSdk.getBizOpenApi().changeVmrInfo(param,callback);
    }

    public static HWMUserState getMeetingUserState() {
        // A synchronous read, unlike the callback-based calls above.
        return HWMSdk.getOpenApi(Utils.getApp()).getHWMUserState();
    }
}
