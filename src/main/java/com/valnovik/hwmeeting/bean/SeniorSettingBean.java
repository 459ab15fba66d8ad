/*
 * Collects a booking's advanced options: notification channels, recording, guest start mode,
 * notice days, recurrence and time zone. Most have a companion Clickable flag. Being Serializable,
 * the set can move as one object.
 */
package com.valnovik.hwmeeting.bean;

import com.huawei.hwmconf.sdk.util.timezone.TimeZoneUtil;

import java.io.Serializable;

public class SeniorSettingBean implements Serializable {
    public boolean isSendEmail;//是否发送邮件给与会者
    public boolean isSendSms;//是否发送短信给与会者
    public boolean isSendEmailCalendar;//是否发送邮件日历给与会者
    public boolean isAutoRecord;//是否自动录播
    public boolean isAllowGuestStart = true;
    //会议开始模式:指定主持人到时不自动开始/主持人到时自动开始
    public int allowGuestStartValue = 0;
    //提前通知天数
    public int advanceNoticeDay = 1;

    //是否周期会议
    public boolean isCycle = false;

    /**
     * Computed when the bean is created: the default time-zone position from TimeZoneUtil, mapped
     * to its id.
     */
    public int timeZone = TimeZoneUtil.getInstance().getTimeZoneIdByPos(TimeZoneUtil.getInstance().getDefaultTimeZonePos());

    /**
     * All Clickable flags start true.
     */
    public boolean timeZoneClickable = true;
    public boolean sendEmailClickable = true;
    public boolean sendSmsClickable = true;
    public boolean sendEmailCalendarClickable = true;
    public boolean advanceNoticeDayClickable = true;
    public boolean allowGuestStartClickable = true;

    /**
     * The text omits isCycle, timeZone and the Clickable flags.
     */
    @Override
    public String toString() {
        return "SeniorSettingBean{" +
                "isSendEmail=" + isSendEmail +
                ", isSendSms=" + isSendSms +
                ", isSendEmailCalendar=" + isSendEmailCalendar +
                ", isAutoRecord=" + isAutoRecord +
                ", isAllowGuestStart=" + isAllowGuestStart +
                ", allowGuestStartValue=" + allowGuestStartValue +
                ", advanceNoticeDay=" + advanceNoticeDay +
                '}';
    }
}
