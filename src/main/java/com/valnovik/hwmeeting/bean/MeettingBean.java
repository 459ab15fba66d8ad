/*
 * Groups meetings under one day heading and provides static time checks for meeting lists. Each
 * helper first converts the given time with MeetingDateUtils.conversionMeetingTimeZone into
 * "yyyy-MM-dd HH:mm". Only after that does it parse the time or compare it with the current
 * moment.
 */
package com.valnovik.hwmeeting.bean;

import com.blankj.utilcode.util.TimeUtils;
import com.huawei.hwmcommonui.utils.DateUtil;
import com.valnovik.http.business.bean.meeting.MeetingBean;
import com.valnovik.hwmeeting.demo.model.ConfItemModel;
import com.valnovik.hwmeeting.util.MeetingDateUtils;

import java.util.Date;
import java.util.List;

public class MeettingBean {

    public String dayOfWeek;    //星期
    public List<MeetingBean> meetingBeanList;
    public List<ConfItemModel> confItemModelList;

    /**
     * Builds the day heading for a meeting's start. The converted date is shown as "MM月dd日" in the
     * current year or "yyyy年MM月dd日" otherwise, followed by a space and either "今天" or the label
     * from MeetingDateUtils.getWeek.
     */
    public static String getConversionTime(String startTime){

        String confTime = MeetingDateUtils.conversionMeetingTimeZone(startTime,"yyyy-MM-dd HH:mm");

        String conversionTime = MeetingDateUtils.format2String(confTime, "yyyy-MM-dd");
        // Passed to getWeek as its starting text; replaced outright when the date is today.
        String week = "周";
        if (MeetingDateUtils.isToday(conversionTime)) {
            week = "今天";
        } else {
            week = MeetingDateUtils.getWeek(conversionTime, week);
        }

        if (MeetingDateUtils.isToYear(conversionTime)) {
            conversionTime = DateUtil.formatTime(confTime, "yyyy-MM-dd HH:mm","MM月dd日");
            conversionTime = conversionTime + " " + week;

        } else {
            conversionTime = DateUtil.formatTime(confTime, "yyyy-MM-dd HH:mm","yyyy年MM月dd日");
            conversionTime = conversionTime + " " + week;
        }
        return conversionTime;
    }

    /**
     * 判断是否正在开会
     */
    public static boolean isMeetingOpen(String startTime,String endTime){

        String confStartTime = MeetingDateUtils.conversionMeetingTimeZone(startTime,"yyyy-MM-dd HH:mm");
        String confEndTime= MeetingDateUtils.conversionMeetingTimeZone(endTime,"yyyy-MM-dd HH:mm");

        Date date1 = DateUtil.convertStringToDate(confStartTime,"yyyy-MM-dd HH:mm");
        Date date2 =DateUtil.convertStringToDate(confEndTime,"yyyy-MM-dd HH:mm");

        Date curentDate = new Date();
        // Both comparisons are strict, so at exactly the start or end time the meeting does not
        // count as open.
        if (curentDate.after(date1) && curentDate.before(date2)){   //开启会议
                return true;
        }

        return false;
    }

    /**
     * 判断是否显示加入会议按钮
     */
    public static boolean isShowJoinBtn(String startTime,String endTime){

        String confStartTime = MeetingDateUtils.conversionMeetingTimeZone(startTime,"yyyy-MM-dd HH:mm");
        String confEndTime= MeetingDateUtils.conversionMeetingTimeZone(endTime,"yyyy-MM-dd HH:mm");

        Date startDate = DateUtil.convertStringToDate(confStartTime,"yyyy-MM-dd HH:mm");
        Date date2 =DateUtil.convertStringToDate(confEndTime,"yyyy-MM-dd HH:mm");

        // 今天就展示
        boolean isToday = TimeUtils.isToday(startDate);
        // Any meeting starting today shows the button, even one that has already ended.
        if (isToday) return true;

        // 正在开会也展示
        Date currentDate = new Date();
        // A meeting that started on an earlier day still shows the button while it is running.
        return currentDate.after(startDate) && currentDate.before(date2);
    }
}
