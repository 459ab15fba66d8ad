package com.valnovik.hwmeeting.demo.dependency;

import android.content.Context;
import android.view.Gravity;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmconf.presentation.dependency.share.IShareHandle;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.valnovik.http.business.bean.meeting.MeetingDetailBean;
import com.valnovik.http.business.model.MeetingApiModel;
import com.valnovik.hwmeeting.popup.MeetingSharePopwindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles the SDK's share request by showing the app's own share popup. Building share items
 * starts a request for the meeting's details and returns null, and the popup opens once the
 * details arrive. No share items are handed back to the SDK from here.
 */
public class CustomShareHandle implements IShareHandle {
    /**
     * Created on first use and reused for later requests.
     */
    MeetingApiModel meetingApiModel;

    @Override
    public List<IShareModel> buildShareItems(Context context, ConfInfo confInfo, ShareTypeEnum shareTypeEnum) {
        getMeetingDetailInfo(context, confInfo);
        return null;
    }

    private void getMeetingDetailInfo(Context context, ConfInfo confInfo) {
        if (meetingApiModel == null) {
            meetingApiModel = new MeetingApiModel();
        }

        StaffInfo mStaffInfo = CacheTask.getInstance().getMyStaffInfo();

        Map<String, Object> params = new HashMap<>();
        params.put("conferenceID", confInfo.getConfId());
        // The email is added only when the current user's staff info is cached.
        if (mStaffInfo != null) params.put("email", mStaffInfo.getEmail());
        meetingApiModel.getMeetingNewDetail(params)
                .subscribe(meetingDetailBean -> {
                    goShareMeeting(context, meetingDetailBean);
                }, throwable -> {
                    // When the details request fails, a toast is shown and no popup opens.
                    ToastUtils.showLong("获取会议信息失败～");
                });
    }

    private void goShareMeeting(Context context, MeetingDetailBean meetingDetailBean) {
        MeetingSharePopwindow meetingSharePopwindow = new MeetingSharePopwindow(context, meetingDetailBean);
        // The popup's own content view is passed as the parent, and the popup is shown at the
        // bottom with no offset.
        meetingSharePopwindow.showAtLocation(meetingSharePopwindow.getContentView(), Gravity.BOTTOM, 0, 0);


    }
}
