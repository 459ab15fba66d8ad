/*
 * Implements the SDK's add-attendees hook with the app's own contact picker. doAddAttendees opens
 * the picker with the current attendees' third-party ids and keeps the SDK callback.
 * onActivityResult turns the picked contacts into attendees and returns them through that
 * callback. It then sends an invite request for the conference stored in MMKV. Both fields are set
 * in doAddAttendees, so onActivityResult relies on that call having run first.
 */
package com.valnovik.hwmeeting.demo.dependency;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.huawei.hwmconf.presentation.dependency.IAddAttendeesHandle;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.valnovik.http.business.bean.contacts.ContactsMemberBean;
import com.valnovik.http.business.model.MeetingApiModel;
import com.valnovik.hwmeeting.custom.MyCustomNotifyHandler;
import com.valnovik.hwmeeting.manager.IMContactManager;
import com.valnovik.hwmeeting.util.MeetingDataHandlerUtils;
import com.valnovik.mmkv.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomContactAddAttendeesHandle implements IAddAttendeesHandle {
    /**
     * Kept between the picker launch and its result; it is answered exactly once for each result
     * with request code 101.
     */
    private HwmCallback<List<AttendeeModel>> mCallback;
    private MeetingApiModel meetingApiModel;
    @Override
    public void doAddAttendees(Activity activity, List<AttendeeModel> attendeeModels, String s, boolean b, HwmCallback<List<AttendeeModel>> hwmCallback) {
        mCallback = hwmCallback;
        this.meetingApiModel = new MeetingApiModel();

        // Request code 101 must match the check in onActivityResult; the id list passed here holds
        // every current attendee's third-party id.
        IMContactManager.pickContact(
                activity,
                conversionAttendeesToUncheckedList(attendeeModels),
                101,
                49
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's result (request 101) answers the SDK's request.
        if (requestCode != 101) return;
        // With no data or no selectedContacts extra, the SDK callback gets an empty list.
        if (data == null) {
            mCallback.onSuccess(new ArrayList<>());
            return;
        }

        String selectedContacts = data.getStringExtra("selectedContacts");
        if (TextUtils.isEmpty(selectedContacts)) {
            mCallback.onSuccess(new ArrayList<>());
            return;
        }

        // The conference comes from JSON saved under the notify handler's key, not from the SDK;
        // only the invite request uses it.
        ConfInfo mActiveConf = GsonUtils.fromJson(MMKVUtils.decodeString(MyCustomNotifyHandler.MEETING_CONFINFO_KEY), ConfInfo.class);
        List<ContactsMemberBean> selectedMemberList = JSON.parseArray(selectedContacts, ContactsMemberBean.class);
        List<AttendeeModel> mAttendees = new ArrayList<>();
        // Each picked contact is mapped to staff info, and the attendee keeps only its id (as
        // third-party id) and email.
        for (ContactsMemberBean selectedMember : selectedMemberList) {
            StaffInfo selectedStaff = UserTask.getInstance().mapperContactsMemberToStaffInfo(selectedMember);
            // 回传联系人信息
            AttendeeModel attendeeModel = new AttendeeModel();
            attendeeModel.setThirdUserId(selectedStaff.getId());
            attendeeModel.setEmail(selectedStaff.getEmail());
            mAttendees.add(attendeeModel);
        }
        // The SDK gets its attendees before the invite is sent, so a failing invite request cannot
        // change that result.
        mCallback.onSuccess(mAttendees); // 成功回调


        String requestBody = MeetingDataHandlerUtils.conversionToCreateMeetingModel("1", false, mActiveConf, mAttendees);
        JSONObject jsonObject = JSON.parseObject(requestBody);

        // A successful response is ignored; an error is only logged with its message.
        meetingApiModel.meetingInviter(mActiveConf.getConfId(), jsonObject)
                .subscribe(httpResult -> {}, (Throwable throwable) -> LogUtils.dTag("会中邀请通知", throwable.getMessage()));
    }

    /**
     * Keeps the input order, including nulls and duplicates; an empty input gives an empty list.
     */
    private ArrayList<String> conversionAttendeesToUncheckedList(List<AttendeeModel> attendeeModels){
        ArrayList<String> uncheckedStaffCodeList = new ArrayList<>();

        for (int i = 0; i < attendeeModels.size(); i++) {
            uncheckedStaffCodeList.add(attendeeModels.get(i).getThirdUserId());
        }

        return uncheckedStaffCodeList;
    }

    /**
     * Left empty; picked contacts arrive through onActivityResult instead.
     */
    @Override
    public void dealContactSelect(Intent data) {

    }
}
