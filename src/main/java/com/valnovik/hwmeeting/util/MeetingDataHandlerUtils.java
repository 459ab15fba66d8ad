/*
 * Converts between the meeting server's beans, the meeting SDK's models and the picker labels
 * shown on screen. The grouping methods bucket meetings by a per-day key while keeping input
 * order. conversionHistoryDetailToConfDetailModel and conversionToCycleParams map recurrence data
 * in opposite directions, with listPoints as a comma-joined string on the SDK side and an integer
 * list on the server side. The label/value tables are rebuilt on each call, and the position
 * helpers search them to pick a preselected index. Request builders turn a ConfInfo and attendee
 * list into a quick-meeting bean or a JSON body for scheduling.
 */
package com.valnovik.hwmeeting.util;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfDetailModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfRole;
import com.huawei.hwmconf.sdk.model.conf.entity.JoinConfPermissionType;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmsdk.enums.CycleType;
import com.huawei.hwmsdk.model.param.CycleConfParam;
import com.huawei.hwmsdk.model.param.SubCycleConfParam;
import com.valnovik.http.business.bean.meeting.MeetingBean;
import com.valnovik.http.business.bean.meeting.MeetingDetailBean;
import com.valnovik.http.business.bean.meeting.MeetingQuickRequestBean;
import com.valnovik.hwmeeting.bean.CycleSettingBean;
import com.valnovik.hwmeeting.bean.MeetingRemindBean;
import com.valnovik.hwmeeting.bean.MeettingBean;
import com.valnovik.hwmeeting.demo.model.ConfItemModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingDataHandlerUtils {
    /**
     * 将服务端返回的会议列表 转换为HMS可显示的列表格式并按天分组
     */
    public static List<MeettingBean> conversionMeetingList(List<MeetingBean> meetingBeanList) {

        // Groups are created in the order their day key first appears, and meetings inside a group
        // keep their input order. For input keys A, B, A the result is two groups: A with the
        // first and third meeting, and B with the second.
        List<MeettingBean> listBeans = new ArrayList<>();

        // Keys seen so far, kept beside listBeans so a new key can be detected without scanning
        // the groups; each key appears in exactly one group.
        List<String> conversionTimes = new ArrayList<>();
        // Null or empty input yields an empty mutable list, never null.
        if (null == meetingBeanList || meetingBeanList.size() <= 0) {
            return listBeans;
        }

        for (int i = 0; i < meetingBeanList.size(); i++) {
            MeetingBean meetingBean = meetingBeanList.get(i);
            String conversionTime = MeettingBean.getConversionTime(meetingBean.startTime);
            if (conversionTimes.contains(conversionTime)) {
                // A seen key always has a matching group, so this linear search ends at break once
                // it finds it.
                for (int j = 0; j < listBeans.size(); j++) {
                    MeettingBean meettingBean = listBeans.get(j);
                    if (TextUtils.equals(meettingBean.dayOfWeek, conversionTime)) {
                        meettingBean.meetingBeanList.add(meetingBean);
                        break;
                    }
                }
            } else {
                conversionTimes.add(conversionTime);
                List<MeetingBean> list = new ArrayList<>();
                list.add(meetingBean);
                MeettingBean meettingBean = new MeettingBean();
                meettingBean.dayOfWeek = conversionTime;
                meettingBean.meetingBeanList = list;
                listBeans.add(meettingBean);
            }
        }
        return listBeans;
    }

    /**
     * 将会议条目列表按天分组
     */
    public static List<MeettingBean> conversionConfltemModel(List<ConfItemModel> confItemModelList) {
        // Same grouping as conversionMeetingList, but the day key comes from
        // ConfItemModel.getConversionTime() and items go into confItemModelList. Output order is
        // first appearance, e.g. keys X, Y, X give [X: 2 items, Y: 1 item].
        List<MeettingBean> listBeans = new ArrayList<>();

        List<String> conversionTimes = new ArrayList<>();
        if (null == confItemModelList || confItemModelList.size() <= 0) {
            return listBeans;
        }

        for (int i = 0; i < confItemModelList.size(); i++) {
            ConfItemModel model = confItemModelList.get(i);
            String conversionTime = model.getConversionTime();
            if (conversionTimes.contains(conversionTime)) {
                for (int j = 0; j < listBeans.size(); j++) {
                    MeettingBean meettingBean = listBeans.get(j);
                    if (TextUtils.equals(meettingBean.dayOfWeek, conversionTime)) {
                        meettingBean.confItemModelList.add(model);
                        break;
                    }
                }
            } else {
                conversionTimes.add(conversionTime);
                List<ConfItemModel> list = new ArrayList<>();
                list.add(model);
                MeettingBean meettingBean = new MeettingBean();
                meettingBean.dayOfWeek = conversionTime;
                meettingBean.confItemModelList = list;
                listBeans.add(meettingBean);
            }
        }
        return listBeans;
    }


    /**
     * 通过Starttimemap得到allowGuestStartPosition
     */
    public static int getAllowGuestStartPosition(int joinBeforeHostTime) {
        // The list fixes the display order, and the map only supplies each label's minutes.
        // ArrayMap iterates in hash order rather than insertion order, so the position has to come
        // from the list.
        List<String> startTimeList = MeetingDataHandlerUtils.getAllowGuestStartTimeList();
        Map<String, Integer> startTimeMap = MeetingDataHandlerUtils.getAllowGuestStartTimeMap();
        for (int i = 0; i < startTimeList.size(); i++) {
            // Unboxes the map value; every list label is a map key, so the lookup always finds a
            // value. Example: 10 matches the third label, so 2 is returned.
            if (startTimeMap.get(startTimeList.get(i)) == joinBeforeHostTime) {
                return i;
            }
        }
        // 如果没有相等的，就选中第一项
        return 0;
    }

    /**
     * 通过NoticeDayMap 得到NoticeDayPosition
     */
    public static int getNoticeDayPosition(int preRemindDays) {
        // Positions follow getMeetingNoticeDayList, where the zero-day label is last. So 0 returns
        // 7, 3 returns 2, and an unmatched value such as 9 falls through to 0, the one-day label.
        List<String> startTimeList = MeetingDataHandlerUtils.getMeetingNoticeDayList();
        Map<String, Integer> startTimeMap = MeetingDataHandlerUtils.getMeetingNoticeDayMap();
        for (int i = 0; i < startTimeList.size(); i++) {
            if (startTimeMap.get(startTimeList.get(i)) == preRemindDays) {
                return i;
            }
        }
        // 如果没有相等的，就选中第一项
        return 0;
    }

    /**
     * Builds the recurrence summary for a cycle type, interval and comma-separated points. Day
     * type ignores the points. Week type turns digit points into weekday characters in the points'
     * own order, so interval 2 with "1,3,5" gives 每2周(周一、三、五). Month type lists the raw points, so
     * interval 1 with "1,15" gives 每月(1、15日). Any other cycle type returns an empty string.
     */
    public static String conversionCycleIntervalToText(int interval, String listPoints, CycleType cycleType) {
        Log.d("conversionCyc", "间隔:" + interval + "日期：" + listPoints);
        String cycleText = "";
        // Empty points are replaced by a default taken from the default start time. For day type
        // that default is empty, which is harmless because the day branch never reads splitData.
        if (TextUtils.isEmpty(listPoints)) {
            listPoints = MeetingDataHandlerUtils.getDefaultCycleDate(cycleType);
        }
        // TextUtils.split returns an empty array for an empty string, which the month branch
        // checks before adding parentheses.
        String[] splitData = TextUtils.split(listPoints, ",");
        if (cycleType == CycleType.CYCLE_TYPE_DAY) {
            if (interval == 1) {
                cycleText = "每天";
            } else {
                cycleText = "每" + interval + "天";
            }
        } else if (cycleType == CycleType.CYCLE_TYPE_WEEK) {
            cycleText = "每" + interval + "周(周";
            Map<String, String> dateMap = getCycleWeekDateMap();
            // 只有一个元素且为有效的星期值时直接返回
            if (splitData.length == 1 && dateMap.containsValue(splitData[0])) {
                for (String key : dateMap.keySet()) {
                    if(dateMap.get(key).equals(splitData[0])){
                        cycleText += (key + ")");
                        break;
                    }
                }
                return cycleText;
            }
            for (int i = 0; i < splitData.length; i++) {
                // Points with no matching weekday value are skipped silently. The separator is
                // chosen by the point's index, not by whether a match was found.
                for (String key : dateMap.keySet()) {
                    if (dateMap.get(key).toString().equals(splitData[i])) {
                        if (i == splitData.length - 1) {
                            cycleText += key;
                        } else {
                            cycleText += key + "、";
                        }
                        break;
                    }
                }
            }
            cycleText = cycleText + ")";
        } else if (cycleType == CycleType.CYCLE_TYPE_MONTH) {
            if (interval == 1) {
                cycleText = "每月";
            } else {
                cycleText = "每" + interval + "月";
            }
            // Parentheses are added only when there is at least one point. A default month point
            // keeps its zero padding, e.g. "05" gives 每月(05日).
            if (splitData.length > 0) {
                cycleText += "(";
            }
            for (int j = 0; j < splitData.length; j++) {
                if (j == splitData.length - 1) {
                    cycleText += splitData[j];
                } else {
                    cycleText += (splitData[j] + "、");
                }
            }
            if (splitData.length > 0) {
                cycleText += "日)";
            }
        }
        return cycleText;
    }

    /**
     * 返回CycleType对应的默认值
     */
    public static String getDefaultCycleDate(CycleType cycleType) {
        // Day type, and any type other than week or month, return an empty string. Week returns a
        // digit from getCycleWeekDateMap, and month returns the two-digit day of the default start
        // time.
        Date startTime = BaseDateUtil.getDefaultStartTime();
        String cycleText = "";
        if (cycleType == CycleType.CYCLE_TYPE_WEEK) {
            String startTimeWeek = BaseDateUtil.convertDateToString(startTime, "yyyy-MM-dd");
            // The weekday name from MeetingDateUtils.getWeek is used as a key in
            // getCycleWeekDateMap, so it must equal one of that map's single-character keys to get
            // a digit.
            String dateWeek = MeetingDateUtils.getWeek(startTimeWeek, "");
            cycleText = getCycleWeekDateMap().get(dateWeek);
        } else if (cycleType == CycleType.CYCLE_TYPE_MONTH) {
            cycleText = BaseDateUtil.convertDateToString(startTime, "dd");
        }
        return cycleText;
    }

    public static String conversionJoinConfPermissionTypeToText(JoinConfPermissionType joinConfPermissionType) {
        // Reverse lookup by identity over the three permission labels. A type not in the map,
        // including null, gives an empty string.
        Map<String, JoinConfPermissionType> joinConfPermissionTypeMap = MeetingDataHandlerUtils.getJoinConfPermissionTypeMap();
        for (String key : joinConfPermissionTypeMap.keySet()) {
            if (joinConfPermissionTypeMap.get(key) == joinConfPermissionType) {
                return key;
            }
        }
        return "";
    }

    /**
     * 将查询会议返回的历史会议详情转为HMS可用的历史会议详情
     */
    public static ConfDetailModel conversionHistoryDetailToConfDetailModel(MeetingDetailBean meetingDetailBean) {
        // Reads hw.conferenceData, hw.data.data, passwordEntry and confConfigInfo without null
        // checks, so the server detail must contain all of them. extra, cycleParams, subConfs,
        // isAutoRecord and several config flags are optional.
        MeetingDetailBean.ConferenceDataBean conferenceDataBean = meetingDetailBean.hw.conferenceData;
        List<MeetingDetailBean.DataBeanX.DataBean> attendeesDataList = meetingDetailBean.hw.data.data;
        ConfDetailModel confDetailModel = new ConfDetailModel();
        //预约者名称
        confDetailModel.setScheduserName(conferenceDataBean.scheduserName);
        //会议主题
        confDetailModel.setConfSubject(conferenceDataBean.subject);
        //会议ID
        confDetailModel.setConfId(conferenceDataBean.conferenceID);
        //会议开始时间时间戳
        confDetailModel.setStartTime(BaseDateUtil.dateToTimeStamp(conferenceDataBean.startTime, "yyyy-MM-dd HH:mm"));
        //会议结束时间时间戳
        confDetailModel.setEndTime(BaseDateUtil.dateToTimeStamp(conferenceDataBean.endTime, "yyyy-MM-dd HH:mm"));
        //0 语音 1 视频
        if (conferenceDataBean.mediaTypes.contains("Video")) {
            // Any mediaTypes string containing "Video" counts as video (1). Everything else is
            // voice (0).
            confDetailModel.setMediaType(1);
        } else {
            confDetailModel.setMediaType(0);
        }
        // 默认角色为与会者
        confDetailModel.setConfRole(ConfRole.ATTENDEE);

        // The role starts as attendee and is raised to host only when the caller's extra.role is
        // "chair" and a "chair" password entry exists. That entry's password becomes the chair
        // password, and the last matching entry wins.
        List<MeetingDetailBean.ConferenceDataBean.PasswordEntryBean> passwordBeans = meetingDetailBean.hw.conferenceData.passwordEntry; //获取密码
        for (int i = 0; i < passwordBeans.size(); i++) {
            MeetingDetailBean.ConferenceDataBean.PasswordEntryBean passwordEntryBean = passwordBeans.get(i);
            if (meetingDetailBean.extra != null && TextUtils.equals(meetingDetailBean.extra.role, "chair") && TextUtils.equals(passwordEntryBean.conferenceRole, "chair")) {
                confDetailModel.setConfRole(ConfRole.HOST);
                //主持人的会议密码
                confDetailModel.setChairmanPwd(passwordEntryBean.password);
            }
            // The "general" entry's password is the guest password, and an empty one marks the
            // meeting as guest password-free.
            if (TextUtils.equals(passwordEntryBean.conferenceRole, "general")) {
                //与会人的会议密码
                confDetailModel.setGuestPwd(passwordEntryBean.password);
                if (TextUtils.isEmpty(passwordEntryBean.password)) {
                    confDetailModel.setIsGuestFreePwd(true);
                } else {
                    confDetailModel.setIsGuestFreePwd(false);
                }
            }
        }
        // 转换为周期性会议
        confDetailModel.setIsCycleConf(conferenceDataBean.conferenceType == 2);
        // The placeholder keeps the cycle parameter non-null for non-recurring meetings. It is
        // replaced below only when the server sends cycleParams.
        confDetailModel.setCycleConfParam(new CycleConfParam()); // CycleConfParam先new一个示例避免为空
        if (conferenceDataBean.cycleParams != null) {
            MeetingDetailBean.ConferenceDataBean.CycleParamsBean cycleParamsBean = conferenceDataBean.cycleParams;
            CycleConfParam cycleConfParam = new CycleConfParam();
            // Cycle dates are day-only "yyyy-MM-dd", while meeting and sub-meeting times use
            // "yyyy-MM-dd HH:mm".
            cycleConfParam.setStartDate(BaseDateUtil.dateToTimeStamp(cycleParamsBean.startDate, "yyyy-MM-dd"));
            cycleConfParam.setEndDate(BaseDateUtil.dateToTimeStamp(cycleParamsBean.endDate, "yyyy-MM-dd"));
            // Only the exact strings "Day", "Week" and "Month" set a cycle type. Any other value
            // leaves the type unset on the new parameter.
            if (TextUtils.equals(cycleParamsBean.cycle, "Day")) {
                cycleConfParam.setCycleType(CycleType.CYCLE_TYPE_DAY);
            } else if (TextUtils.equals(cycleParamsBean.cycle, "Week")) {
                cycleConfParam.setCycleType(CycleType.CYCLE_TYPE_WEEK);
            } else if (TextUtils.equals(cycleParamsBean.cycle, "Month")) {
                cycleConfParam.setCycleType(CycleType.CYCLE_TYPE_MONTH);
            }
            cycleConfParam.setInterval(cycleParamsBean.interval);
            // Joins the integer points with commas, e.g. [1, 3, 5] becomes "1,3,5". This is the
            // format conversionCycleIntervalToText and conversionToCycleParams parse.
            cycleConfParam.setListPoints(TextUtils.join(",", cycleParamsBean.point));
            cycleConfParam.setPreRemindDays(cycleParamsBean.preRemindDays);
            confDetailModel.setCycleConfParam(cycleConfParam);
        }
        if (conferenceDataBean.subConfs != null) {
            List<SubCycleConfParam> subCycleConfParamList = new ArrayList<>();
            for (MeetingDetailBean.ConferenceDataBean.SubConfsBean subConfsBean : conferenceDataBean.subConfs) {
                SubCycleConfParam subCycleConfParam = new SubCycleConfParam();
                subCycleConfParam.setSubConfID(subConfsBean.cycleSubConfID);
                subCycleConfParam.setStartTime(BaseDateUtil.dateToTimeStamp(subConfsBean.startTime, "yyyy-MM-dd HH:mm"));
                subCycleConfParam.setEndTime(BaseDateUtil.dateToTimeStamp(subConfsBean.endTime, "yyyy-MM-dd HH:mm"));
                // Each sub-meeting reads its own confConfigInfo, so that object must be present in
                // every entry.
                subCycleConfParam.setAllowGuestStartConf(subConfsBean.confConfigInfo.allowGuestStartConf);
                subCycleConfParam.setAllowGuestStartConfTime(subConfsBean.confConfigInfo.joinBeforeHostTime);
                subCycleConfParam.setIsAutoRecord(subConfsBean.isAutoRecord == 1);
                subCycleConfParam.setRecordAuthType(subConfsBean.recordAuthType);
                subCycleConfParamList.add(subCycleConfParam);
            }
            confDetailModel.setSubCycleConfList(subCycleConfParamList);
        }
        confDetailModel.setChairJoinUri(conferenceDataBean.chairJoinUri);
        confDetailModel.setGuestJoinUri(conferenceDataBean.guestJoinUri);
        List<AttendeeModel> attendeeModels = new ArrayList<>();
        for (MeetingDetailBean.DataBeanX.DataBean data : attendeesDataList) {
            AttendeeModel attendeeModel = new AttendeeModel();
            // Only non-empty fields are copied, so an attendee with no data still produces an
            // empty AttendeeModel entry and list positions match the server data.
            if (!TextUtils.isEmpty(data.name)) {
                attendeeModel.setName(data.name);
            }
            if (!TextUtils.isEmpty(data.accountId)) {
                attendeeModel.setThirdUserId(data.accountId);
            }
            if (!TextUtils.isEmpty(data.sms)) {
                attendeeModel.setSms(data.sms);
            }
            if (!TextUtils.isEmpty(data.email)) {
                attendeeModel.setEmail(data.email);
            }
            attendeeModels.add(attendeeModel);
        }
        confDetailModel.setAttendeeModels(attendeeModels);
        MeetingDetailBean.ConferenceDataBean.ConfConfigInfoBean confConfigInfo = conferenceDataBean.confConfigInfo;

        // 是否自动录制
        if (conferenceDataBean.isAutoRecord != null) {
            // The server sends the auto-record flag as an integer, and only 1 means on. When
            // absent, the model's own default is kept.
            confDetailModel.setAutoRecord(conferenceDataBean.isAutoRecord == 1);
        }

        //设置短信按钮
        if (confConfigInfo.isSendSms != null) {
            confDetailModel.setIsSmsOn(confConfigInfo.isSendSms);
        }
        if (meetingDetailBean.extra != null) {
            confDetailModel.setIsMailOn(meetingDetailBean.extra.isSendEmail);
        }

        if (confConfigInfo.isSendCalendar != null) {
            confDetailModel.setIsEmailCalenderOn(confConfigInfo.isSendCalendar);
        }

        //是否允许来宾在主持人之前入会
        confDetailModel.setAllowGuestStartConf(confConfigInfo.allowGuestStartConf);
        // The join-before-host minutes are set only when guests may start the meeting. A missing
        // value becomes 0, which getAllowGuestStartPosition maps to the first label.
        if (confDetailModel.isAllowGuestStartConf()) {
            if (confConfigInfo.joinBeforeHostTime != null) {
                confDetailModel.setAllowGuestStartConfTime(confConfigInfo.joinBeforeHostTime);
            } else {
                confDetailModel.setAllowGuestStartConfTime(0);
            }
        }

        //是否开启等候室
        confDetailModel.setOpenWaitingRoom(confConfigInfo.enableWaitingRoom);

        //会议入会权限 CallInRestrictionType
        if (confConfigInfo.callInRestriction == 0) {
            confDetailModel.setCallInRestrictionType(JoinConfPermissionType.PERMIT_EVERYONE);
        } else if (confConfigInfo.callInRestriction == 2) {
            confDetailModel.setCallInRestrictionType(JoinConfPermissionType.PERMIT_ENTERPRISE_USER);
        } else if (confConfigInfo.callInRestriction == 3) {
            confDetailModel.setCallInRestrictionType(JoinConfPermissionType.PERMIT_INVITED_USER);
        }
        return confDetailModel;
    }

    /**
     * 将周期设置转换为 预约/编辑会议 接口的周期参数（会议详情 cycleParams 的同一格式）
     * startDate、endDate 为 "yyyy-MM-dd"；listPoints 的 "a,b,c" 转为 point 列表。
     */
    public static MeetingDetailBean.ConferenceDataBean.CycleParamsBean conversionToCycleParams(CycleSettingBean cycleSettingBean, String startDate, String endDate, int preRemindDays) {
        // Inverse of the cycleParams branch of conversionHistoryDetailToConfDetailModel. A cycle
        // type other than day, week or month leaves cycle unassigned.
        MeetingDetailBean.ConferenceDataBean.CycleParamsBean cycleParamsBean = new MeetingDetailBean.ConferenceDataBean.CycleParamsBean();
        if (cycleSettingBean.cycleType == CycleType.CYCLE_TYPE_DAY) {
            cycleParamsBean.cycle = "Day";
        } else if (cycleSettingBean.cycleType == CycleType.CYCLE_TYPE_WEEK) {
            cycleParamsBean.cycle = "Week";
        } else if (cycleSettingBean.cycleType == CycleType.CYCLE_TYPE_MONTH) {
            cycleParamsBean.cycle = "Month";
        }
        cycleParamsBean.startDate = startDate;
        cycleParamsBean.endDate = endDate;
        cycleParamsBean.interval = cycleSettingBean.cycleInterval;
        List<Integer> point = new ArrayList<>();
        // Each comma-separated point must be an integer string, or Integer.valueOf throws
        // NumberFormatException. "1,15" becomes [1, 15], and an empty listPoints gives an empty
        // list.
        for (String listPoint : TextUtils.split(cycleSettingBean.listPoints, ",")) {
            point.add(Integer.valueOf(listPoint));
        }
        cycleParamsBean.point = point;
        cycleParamsBean.preRemindDays = preRemindDays;
        return cycleParamsBean;
    }

    /**
     * 转换为 快速会议 接口待使用内容
     */
    public static MeetingQuickRequestBean conversionConfInfoToQuickModel(ConfInfo reserveConfInfo, List<AttendeeModel> attendeeModels, boolean sendNotify) {
        // Marks the request with entrance "quick" and always turns email off, whatever the
        // caller's settings.
        MeetingQuickRequestBean quickRequestBean = new MeetingQuickRequestBean();
        quickRequestBean.conferenceID = reserveConfInfo.getConfId();
        quickRequestBean.entrance = "quick";
        quickRequestBean.sendNotify = sendNotify;
        quickRequestBean.sendEmail = false;
        List<MeetingQuickRequestBean.NotifyStaffDTO> notifyStaffDTOS = new ArrayList<>();
        // Each attendee contributes only its third-party user id and email. attendeeModels must
        // not be null.
        for (AttendeeModel attendeeModel : attendeeModels) {
            MeetingQuickRequestBean.NotifyStaffDTO notifyStaffDTO = new MeetingQuickRequestBean.NotifyStaffDTO();
            notifyStaffDTO.accountId = attendeeModel.getThirdUserId();
            notifyStaffDTO.email = attendeeModel.getEmail();
            notifyStaffDTOS.add(notifyStaffDTO);
        }
        quickRequestBean.notifyStaff = notifyStaffDTOS;
        return quickRequestBean;
    }

    /**
     * Returns the scheduling request as a JSON string. sendNotify is always true and confType is
     * always "0". Two password entries are written, chair first and then general, the same layout
     * conversionHistoryDetailToConfDetailModel reads back.
     */
    public static String conversionToCreateMeetingModel(String notifyType, boolean sendEmail, ConfInfo confInfo, List<AttendeeModel> attendeeModels) {
        JSONObject createMeetingObject = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so any ConfInfo getter
            // returning null leaves that field out of the JSON.
            createMeetingObject.put("notifyType", notifyType);
            createMeetingObject.put("sendEmail", sendEmail);
            createMeetingObject.put("sendNotify", true);
            createMeetingObject.put("conferenceID", confInfo.getConfId());
            createMeetingObject.put("scheduserName", confInfo.getConfScheduserName());
            createMeetingObject.put("confType", "0");
            createMeetingObject.put("subject", confInfo.getConfSubject());
            createMeetingObject.put("mediaTypes", confInfo.isVideo() ? "Video" : "Voice");
            createMeetingObject.put("startTime", confInfo.getConfStartTime());
            createMeetingObject.put("endTime", confInfo.getConfEndTime());
            createMeetingObject.put("chairJoinUri", confInfo.getConfChairUri());
            createMeetingObject.put("guestJoinUri", confInfo.getConfGuestUri());
            JSONArray passwordEntriesArray = new JSONArray();
            JSONObject chairJSONObject = new JSONObject();
            chairJSONObject.put("conferenceRole", "chair");
            chairJSONObject.put("password", confInfo.getConfChairPwd());
            passwordEntriesArray.put(chairJSONObject);
            JSONObject guestJSONObject = new JSONObject();
            guestJSONObject.put("conferenceRole", "general");
            guestJSONObject.put("password", confInfo.getConfPwd());
            passwordEntriesArray.put(guestJSONObject);
            createMeetingObject.put("passwordEntry", passwordEntriesArray);
            JSONArray attendeesArray = new JSONArray();
            for (AttendeeModel attendeeModel : attendeeModels) {
                {
                    JSONObject attendeesObject = new JSONObject();
                    attendeesObject.put("accountId", attendeeModel.getThirdUserId());
                    attendeesObject.put("email", attendeeModel.getEmail());
                    attendeesArray.put(attendeesObject);
                }
            }
            // The same JSONArray object is used for both attendees and notifyStaff, so both keys
            // serialize to identical content.
            createMeetingObject.put("attendees", attendeesArray);
            createMeetingObject.put("notifyStaff", attendeesArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TAG", "预约会议成功");
        return createMeetingObject.toString();
    }


    /**
     * 获取提前通知天数
     */
    public static Map<String, Integer> getMeetingNoticeDayMap() {
        // Label-to-days table for advance notice. Positions must come from
        // getMeetingNoticeDayList, because ArrayMap does not keep insertion order.
        Map<String, Integer> startTimeMap = new ArrayMap<>();
        startTimeMap.put("不通知", 0);
        startTimeMap.put("1天", 1);
        startTimeMap.put("2天", 2);
        startTimeMap.put("3天", 3);
        startTimeMap.put("4天", 4);
        startTimeMap.put("5天", 5);
        startTimeMap.put("6天", 6);
        startTimeMap.put("7天", 7);
        return startTimeMap;
    }

    /** 获取提前通知天数 */
    public static List<String> getMeetingNoticeDayList() {
        // Display order lists one to seven days first and the no-notice label last. Every entry is
        // a key of getMeetingNoticeDayMap, which getNoticeDayPosition depends on.
        List<String> values = new ArrayList<>();
        values.add("1天");
        values.add("2天");
        values.add("3天");
        values.add("4天");
        values.add("5天");
        values.add("6天");
        values.add("7天");
        values.add("不通知");
        return values;
    }

    /**
     * 获取周期性会议模式
     */
    public static List<String> getCycleModeList() {
        // Same labels and order as the keys of getCycleModeMap, so an index here picks the
        // matching key there.
        List<String> values = new ArrayList<>();
        values.add("按天");
        values.add("按周");
        values.add("按月");
        return values;
    }

    public static List<String> getCycleDayList() {
        List<String> values = new ArrayList<>();
        // Strings "1" to "15" in ascending order, so an entry's index is its value minus one.
        for (int i = 1; i <= 15; i++) {
            values.add("" + i);
        }
        return values;
    }

    public static List<String> getCycleWeekList() {
        List<String> values = new ArrayList<>();
        // Strings "1" to "5"; index equals value minus one.
        for (int i = 1; i <= 5; i++) {
            values.add("" + i);
        }
        return values;
    }

    public static List<String> getCycleMonthList() {
        List<String> values = new ArrayList<>();
        // Strings "1" to "3"; index equals value minus one.
        for (int i = 1; i <= 3; i++) {
            values.add("" + i);
        }
        return values;
    }

    /**
     * 获取起始时间
     */
    public static Map<String, Integer> getAllowGuestStartTimeMap() {
        // Label-to-minutes table with zero for the any-time label. Every label in
        // getAllowGuestStartTimeList must be a key here, or the unboxing in
        // getAllowGuestStartPosition fails.
        Map<String, Integer> startTimeMap = new ArrayMap<>();
        startTimeMap.put("任意时间", 0);
        startTimeMap.put("5分钟", 5);
        startTimeMap.put("10分钟", 10);
        startTimeMap.put("15分钟", 15);
        startTimeMap.put("30分钟", 30);
        return startTimeMap;
    }

    /**
     * 获取起始时间
     */
    public static List<String> getAllowGuestStartTimeList() {
        // Display order, in ascending minutes, that getAllowGuestStartPosition indexes into.
        List<String> values = new ArrayList<>();
        values.add("任意时间");
        values.add("5分钟");
        values.add("10分钟");
        values.add("15分钟");
        values.add("30分钟");
        return values;
    }

    public static LinkedHashMap<String, CycleType> getCycleModeMap() {
        // LinkedHashMap keeps insertion order, so iteration matches getCycleModeList: day, week,
        // month.
        LinkedHashMap<String, CycleType> cycleModeMap = new LinkedHashMap<>();
        cycleModeMap.put("按天", CycleType.CYCLE_TYPE_DAY);
        cycleModeMap.put("按周", CycleType.CYCLE_TYPE_WEEK);
        cycleModeMap.put("按月", CycleType.CYCLE_TYPE_MONTH);
        return cycleModeMap;
    }

    public static LinkedHashMap<String, String> getCycleWeekDateMap() {
        // Maps weekday characters to the digit strings used in listPoints, with Sunday as "0"
        // through Saturday as "6". conversionCycleIntervalToText and getDefaultCycleDate search it
        // in both directions.
        LinkedHashMap<String, String> cycleWeekDateMap = new LinkedHashMap<>();
        cycleWeekDateMap.put("日", "0");
        cycleWeekDateMap.put("一", "1");
        cycleWeekDateMap.put("二", "2");
        cycleWeekDateMap.put("三", "3");
        cycleWeekDateMap.put("四", "4");
        cycleWeekDateMap.put("五", "5");
        cycleWeekDateMap.put("六", "6");
        return cycleWeekDateMap;
    }

    public static LinkedHashMap<String, String> getCycleMonthDateMap() {
        LinkedHashMap<String, String> cycleMonthDateMap = new LinkedHashMap<>();
        // Identity map from "1" to "31", one entry per possible day of the month, in ascending
        // order.
        for (int i = 1; i < 32; i++) {
            cycleMonthDateMap.put(String.valueOf(i), String.valueOf(i));
        }
        return cycleMonthDateMap;
    }

    public static LinkedHashMap<String, JoinConfPermissionType> getJoinConfPermissionTypeMap() {
        // Insertion order sets the order of the reverse lookup in
        // conversionJoinConfPermissionTypeToText. Its three types are the same ones
        // callInRestriction codes 0, 2 and 3 map to.
        LinkedHashMap<String, JoinConfPermissionType> joinConfPermissionTypeMap = new LinkedHashMap<>();
        joinConfPermissionTypeMap.put("所有人", JoinConfPermissionType.PERMIT_EVERYONE);
        joinConfPermissionTypeMap.put("仅企业内人员", JoinConfPermissionType.PERMIT_ENTERPRISE_USER);
        joinConfPermissionTypeMap.put("仅会议邀请人员", JoinConfPermissionType.PERMIT_INVITED_USER);
        return joinConfPermissionTypeMap;
    }


    public static List<MeetingRemindBean> getRemindList(){
        // Four lead-time options in minutes (5, 15, 30, 60), in ascending order. Only the
        // 15-minute entry passes the third constructor argument true.
        List<MeetingRemindBean> remindBeanList = new ArrayList<>();
        remindBeanList.add(new MeetingRemindBean("提前5分钟", 5 ));
        remindBeanList.add(new MeetingRemindBean("提前15分钟", 15, true));
        remindBeanList.add(new MeetingRemindBean("提前30分钟", 30 ));
        remindBeanList.add(new MeetingRemindBean("提前1小时",60));
        return remindBeanList;
    }
}
