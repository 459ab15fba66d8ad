/*
 * Builds meeting invitations, either as share text or as EasyMeetingMessage objects, from three
 * meeting models: the backend MeetingDetailBean and the SDK's ConfDetailModel and ConfInfo. Share
 * text is assembled from string resources. It has a header with organizer, subject, start and end,
 * then an optional room, a spaced conference ID, an optional password and a join link. Times are
 * converted from GMT to the device zone through MeetingDateUtils. The join link is rebuilt by
 * appending the part of the guest URI after "#/" to a fixed base. For MeetingDetailBean input,
 * MeetingDataHandlerUtils first turns the cloud data into a ConfDetailModel.
 */
package com.valnovik.hwmeeting.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfDetailModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.valnovik.custommessage.meeting.EasyMeetingMessage;
import com.valnovik.http.business.bean.meeting.MeetingDetailBean;
import com.valnovik.hwmeeting.R;

public class MeetingShareUtils {

    /**
     * The sections depend on extra.confSource. "0" writes header, room, ID, optional password and
     * link; "1" leaves out the room; "2" writes only header and room; any other value yields an
     * empty string. A field stays an empty string when its source object is null.
     */
    public static String GenerateShareContent(Context context, MeetingDetailBean detailBean) {
        StringBuilder shareStr = new StringBuilder();
        MeetingDetailBean.ExtraDTO extra = detailBean.extra;
        MeetingDetailBean.OnSide onSide = detailBean.onSite;
        String organizer = "";
        String confName = "";
        String beginTime = "";
        String endTime = "";
        String roomName = "";
        String vmrId = "";
        String password = "";
        String url = "";
        if (onSide != null) {
            // Address and room name are joined with no separator between them.
            roomName = onSide.meetingAddress + onSide.roomName;
        }
        // Cloud details take precedence; the on-site fields fill the header only when hw is null.
        if (detailBean.hw != null) {
            ConfDetailModel confDetail = MeetingDataHandlerUtils.conversionHistoryDetailToConfDetailModel(detailBean);
            organizer = confDetail.getScheduserName();
            StringBuffer stringBuffer = new StringBuffer(confDetail.getConfId());
            // Inserts a space every three characters, counted from the end. Working right to left
            // keeps the earlier indices valid: "1234567890" becomes "1 234 567 890", and an ID of
            // three characters or fewer is left unchanged.
            for (int i = stringBuffer.length() - 3 ; i > 0; i -= 3) {
                stringBuffer.insert(i, " ");
            }
            vmrId = stringBuffer.toString();
            confName = confDetail.getConfSubject();
            // Only the segment right after the first "#/" is kept; a URI without "#/" leaves the
            // link as the bare base.
            String[] urlArr = confDetail.getGuestJoinUri().split("#/");
            url = "https://mobile.corp.example/EasyMeeting/#/";
            if (urlArr != null && urlArr.length > 1) {
                url += urlArr[1];
            }
            beginTime = MeetingDateUtils.conversionMeetingTimeZone(confDetail.getStartTime(), "yyyy-MM-dd HH:mm");
            endTime = MeetingDateUtils.conversionMeetingTimeZone(confDetail.getEndTime(), "yyyy-MM-dd HH:mm");
            password = confDetail.getGuestPwd();
        } else if (onSide != null){
            organizer = onSide.reservationName;
            confName = onSide.subject;
            beginTime = MeetingDateUtils.conversionMeetingTimeZone(onSide.singleStartTime, "yyyy-MM-dd HH:mm");
            endTime = MeetingDateUtils.conversionMeetingTimeZone(onSide.singleEndTime, "yyyy-MM-dd HH:mm");

        }
        if (extra.confSource.equals("0")) {
            shareStr.append(context.getString(R.string.meeting_share_top, organizer, confName, beginTime, endTime));
            shareStr.append(context.getString(R.string.meeting_share_onside, roomName));
            shareStr.append(context.getString(R.string.meeting_share_id, vmrId));
            if (!TextUtils.isEmpty(password)) {
                shareStr.append(context.getString(R.string.meeting_share_pwd, password));
            }
            shareStr.append(context.getString(R.string.meeting_share_url, url));
        } else if (extra.confSource.equals("1")) {
            shareStr.append(context.getString(R.string.meeting_share_top, organizer, confName, beginTime, endTime));
            shareStr.append(context.getString(R.string.meeting_share_id, vmrId));
            if (!TextUtils.isEmpty(password)) {
                shareStr.append(context.getString(R.string.meeting_share_pwd, password));
            }
            shareStr.append(context.getString(R.string.meeting_share_url, url));
        } else if (extra.confSource.equals("2")) {
            shareStr.append(context.getString(R.string.meeting_share_top, organizer, confName, beginTime, endTime));
            shareStr.append(context.getString(R.string.meeting_share_onside, roomName));
        }
        return shareStr.toString();
    }

    /**
     * Writes the header, the spaced ID and the link, plus a password line only when the guest
     * password is non-empty; this overload has no room section.
     */
    public static String GenerateShareContent(Context context, ConfDetailModel detail) {
        String organizer = detail.getScheduserName();
        String vmrId = detail.getConfId();
        String confName = detail.getConfSubject();
        String[] urlArr = detail.getGuestJoinUri().split("#/");
        String url = "https://mobile.corp.example/EasyMeeting/#/";
        if (urlArr != null && urlArr.length > 1) {
            url += urlArr[1];
        }
        String beginTime = MeetingDateUtils.conversionMeetingTimeZone(detail.getStartTime(), "yyyy-MM-dd HH:mm");
        String endTime = MeetingDateUtils.conversionMeetingTimeZone(detail.getEndTime(), "yyyy-MM-dd HH:mm");
        StringBuilder shareStr = new StringBuilder();
        shareStr.append(context.getString(R.string.meeting_share_top, organizer, confName, beginTime, endTime));
        StringBuffer stringBuffer = new StringBuffer(vmrId);
        for (int i = stringBuffer.length() - 3 ; i > 0; i -= 3) {
            stringBuffer.insert(i, " ");
        }
        shareStr.append(context.getString(R.string.meeting_share_id, stringBuffer.toString()));
        if (!TextUtils.isEmpty(detail.getGuestPwd())) {
            shareStr.append(context.getString(R.string.meeting_share_pwd, detail.getGuestPwd()));
        }
        shareStr.append(context.getString(R.string.meeting_share_url, url));
        return shareStr.toString();
    }


    /**
     * Uses the same layout as the ConfDetailModel overload, filled from ConfInfo's conference
     * fields and its conference password.
     */
    public static String GenerateShareContent(Context context, ConfInfo info) {
        String organizer = info.getConfScheduserName();
        String vmrId = info.getConfId();
        String confName = info.getConfSubject();
        String[] urlArr = info.getConfGuestUri().split("#/");
        String url = "https://mobile.corp.example/EasyMeeting/#/";
        if (urlArr != null && urlArr.length > 1) {
            url += urlArr[1];
        }
        String beginTime = MeetingDateUtils.conversionMeetingTimeZone(info.getConfStartTime(), "yyyy-MM-dd HH:mm");
        String endTime = MeetingDateUtils.conversionMeetingTimeZone(info.getConfEndTime(), "yyyy-MM-dd HH:mm");
        StringBuilder shareStr = new StringBuilder();
        shareStr.append(context.getString(R.string.meeting_share_top, organizer, confName, beginTime, endTime));
        StringBuffer stringBuffer = new StringBuffer(vmrId);
        for (int i = stringBuffer.length() - 3 ; i > 0; i -= 3) {
            stringBuffer.insert(i, " ");
        }
        shareStr.append(context.getString(R.string.meeting_share_id, stringBuffer.toString()));
        if (!TextUtils.isEmpty(info.getConfPwd())) {
            shareStr.append(context.getString(R.string.meeting_share_pwd, info.getConfPwd()));
        }
        shareStr.append(context.getString(R.string.meeting_share_url, url));
        return shareStr.toString();
    }

    /**
     * 生成邀请会议消息
     * @param info
     * @return
     */
    public static EasyMeetingMessage getEasyMeetingMessage(ConfInfo info) {
        EasyMeetingMessage message = new EasyMeetingMessage();
        // Both message builders set confAction to "0".
        message.confAction = "0";
        message.confId = info.getConfId();
        message.confSubject = info.getConfSubject();
        message.confScheduserName = info.getConfScheduserName();
        message.confStartTime = MeetingDateUtils.conversionMeetingTimeZone(info.getConfStartTime(), "yyyy-MM-dd HH:mm");
        message.confEndTime = MeetingDateUtils.conversionMeetingTimeZone(info.getConfEndTime(), "yyyy-MM-dd HH:mm");
        message.confPwd = info.getConfPwd();
        message.confUri = info.getConfGuestUri();
        // Type and media values are stored as strings, and the whole ConfInfo also goes into the
        // extra field as JSON.
        message.confType = "" + info.getConfType().getType();
        message.mediaType = "" + info.getMediaType();
        message.setExtra(GsonUtil.toJson(info));
        return message;
    }

    /**
     * 生成邀请会议消息
     * @param detailBean
     * @return
     */
    public static EasyMeetingMessage getEasyMeetingMessage(MeetingDetailBean detailBean) {
        MeetingDetailBean.ExtraDTO extra = detailBean.extra;
        MeetingDetailBean.OnSide onSide = detailBean.onSite;
        EasyMeetingMessage message = new EasyMeetingMessage();
        message.confAction = "0";
        // An empty source is labelled "1" and handled as a "1" source by the branches below.
        message.confCategory = extra.confSource;
        // TextUtils.isEmpty is also true for null, so a null source is labelled "1" as well.
        if (TextUtils.isEmpty(message.confCategory)) {
            message.confCategory = "1";
        }
        ConfDetailModel confDetailModel = null;
        // Sources "0" and "1" both take their details from the converted cloud model and record
        // isQuick as "1" or "0". Source "2" takes only the on-site meeting ID.
        if (TextUtils.equals(extra.confSource, "0")) {
            confDetailModel = MeetingDataHandlerUtils.conversionHistoryDetailToConfDetailModel(detailBean);
            message.confId = confDetailModel.getConfId();
            message.confCreateQuick = extra.isQuick ? "1" : "0";
        } else if (TextUtils.equals(message.confCategory, "1")){
            confDetailModel = MeetingDataHandlerUtils.conversionHistoryDetailToConfDetailModel(detailBean);
            message.confCreateQuick = extra.isQuick ? "1" : "0";
            message.confId = confDetailModel.getConfId();
        } else if (TextUtils.equals(extra.confSource, "2")) {
            //线下会议 没有云会议详情
            if (onSide != null) {
                message.confId = onSide.meetingId;
            }
        }

        // The room name comes from the on-site data whatever the source is.
        if (onSide != null) {
            message.roomName = onSide.roomName;
        }

        // Without cloud details, subject, organizer and times come from the on-site data, while
        // password, link and types stay unset. A source of "2" with no on-site data leaves only
        // action and category filled.
        if (confDetailModel != null) {
            message.confSubject = confDetailModel.getConfSubject();
            message.confScheduserName = confDetailModel.getScheduserName();
            message.confStartTime = MeetingDateUtils.conversionMeetingTimeZone(confDetailModel.getStartTime(), "yyyy-MM-dd HH:mm");
            message.confEndTime = MeetingDateUtils.conversionMeetingTimeZone(confDetailModel.getEndTime(), "yyyy-MM-dd HH:mm");
            message.confPwd = confDetailModel.getGuestPwd();
            message.confUri = confDetailModel.getGuestJoinUri();
            message.confType = "" + confDetailModel.getConfType().getType();
            message.mediaType = "" + confDetailModel.getMediaType();
        }else if(onSide != null){
            message.confSubject = onSide.subject;
            message.confScheduserName = onSide.reservationName;
            message.confStartTime = MeetingDateUtils.conversionMeetingTimeZone(onSide.singleStartTime, "yyyy-MM-dd HH:mm");
            message.confEndTime = MeetingDateUtils.conversionMeetingTimeZone(onSide.singleEndTime, "yyyy-MM-dd HH:mm");
        }

        return message;
    }

}
