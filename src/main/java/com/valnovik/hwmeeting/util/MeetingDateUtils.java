/*
 * Parses, compares and formats meeting date strings, most of them in the "yyyy-MM-dd HH:mm"
 * pattern. It also converts them between a meeting's time zone, GMT and the device's default zone.
 * The display builders reformat parts of the start and end strings through BaseDateUtil, choose a
 * layout by checking isToday and whether both strings fall on the same calendar day, and add
 * weekday labels from getWeek. The list and history builders expect GMT strings and move them to
 * the default zone before any of those checks. The zone converters map an integer zone value to a
 * zone ID by scanning the list positions of TimeZoneUtil.
 */
package com.valnovik.hwmeeting.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.huawei.hwmcommonui.utils.DateUtil;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmconf.sdk.util.timezone.TimeZoneUtil;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MeetingDateUtils {
    public static final String FMT_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String FMT_HM = "HH:mm";
    public static final String FMT_MD = "MM月dd日";
    public static final String FMT_YMD = "yyyy年MM月dd日";

    /**
     * Returns true only when the string's date is the current day in the default zone; a parse
     * failure or any other exception gives false. Only the leading "yyyy-MM-dd" part is parsed, so
     * a full "2024-05-01 10:30" string is accepted and its time is ignored.
     */
    public static boolean isToday(String time) {
        try {
            Calendar current = Calendar.getInstance();
            current.setTime(new Date(System.currentTimeMillis()));//当前时间
            Date date = TimeUtils.string2Date(time, "yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Equal year plus equal day-of-year means the same calendar day; the year check stops
            // 1 May of last year from matching 1 May this year.
            if (cal.get(Calendar.YEAR) == (current.get(Calendar.YEAR))) {
                int diffDay = cal.get(Calendar.DAY_OF_YEAR) - current.get(Calendar.DAY_OF_YEAR);
                if (diffDay == 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only the first four characters are read as the year, so a "yyyy-MM-dd HH:mm" string is
     * compared by its year alone.
     */
    public static boolean isToYear(String time) {
        try {
            Calendar current = Calendar.getInstance();
            current.setTime(new Date(System.currentTimeMillis()));//当前时间
            Date date = TimeUtils.string2Date(time, "yyyy");
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            if (cal.get(Calendar.YEAR) == (current.get(Calendar.YEAR))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Parses the text and writes it back with the same pattern, which normalises it.
     * SimpleDateFormat is lenient by default, so "2024-13-01 10:00" with FMT_YMDHM becomes
     * "2025-01-01 10:00". Input that cannot be parsed yields the current time in that pattern.
     */
    public static String format2String(String time, String format) {
        Date date = formatDate(time, format);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    private static Date formatDate(String data, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Falling back to the current time means format2String always has a date to format.
        return new Date();
    }

    /**
     * Returns replaceStr, or "" when it is null or empty, followed by the Chinese weekday
     * character; ("2024-05-01", "周") gives "周三". Only the date prefix is parsed. If parsing fails,
     * the calendar stays at the current moment, so today's weekday is returned.
     */
    public static String getWeek(String time, String replaceStr) {
        String week = TextUtils.isEmpty(replaceStr) ? "" : replaceStr;
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(simpleFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so exactly one of these
        // branches appends a character.
        if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
            week += "日";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
            week += "一";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
            week += "二";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
            week += "三";
        }

        if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
            week += "四";
        }

        if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
            week += "五";
        }

        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
            week += "六";
        }

        return week;
    }

    /**
     * Both bounds are exclusive: a current time equal to the start or the end returns false.
     */
    public static boolean isBetweenTheTwoTime(String startTime, String endTime) {
        Date start = DateUtil.convertStringToDate(startTime, FMT_YMDHM);
        Date end = DateUtil.convertStringToDate(endTime, FMT_YMDHM);
        Date now = new Date();
        if (now.after(start) && now.before(end)) {
            return true;
        }
        return false;
    }

    /**
     * Walks the positions of TimeZoneUtil's name list in order and returns the zone name at the
     * first position whose ID equals timeZoneValue. With no match, the result is an empty string.
     */
    public static String conversionTimeZoneIdByTimeZoneValue(int timeZoneValue) {
        List<String> strings = TimeZoneUtil.getInstance().getTimezoneNames();
        for (int i = 0; i < strings.size(); i++) {
            int timezoneId = TimeZoneUtil.getInstance().getTimeZoneIdByPos(i);
            if (timezoneId == timeZoneValue) {
                return TimeZoneUtil.getInstance().getTimeZoneByPos(i);
            }
        }

        return "";
    }

    /**
     * Formats date with pattern in the zone identified by timeZoneValue.
     */
    public static String formatInTimeZone(Date date, int timeZoneValue, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // TimeZone.getTimeZone gives GMT for an ID it cannot resolve, so an unmatched zone value
        // formats in GMT.
        format.setTimeZone(TimeZone.getTimeZone(conversionTimeZoneIdByTimeZoneValue(timeZoneValue)));
        return format.format(date);
    }

    /**
     * Reads time as "yyyy-MM-dd HH:mm" wall-clock time in the zone for timeZoneValue and returns
     * the same instant written in GMT+00:00.
     */
    public static String conversionToTimeZoneGMT(String time, int timeZoneValue) {
        // 获取时区
        TimeZone timezone = TimeZone.getTimeZone(conversionTimeZoneIdByTimeZoneValue(timeZoneValue));

        String gmtTimeStr = BaseDateUtil.transTimeZone(time, timezone, TimeZone.getTimeZone("GMT+00:00"), FMT_YMDHM);
        // When BaseDateUtil gives an empty result, BaseDateUtil's default start time is formatted
        // with the system locale instead.
        if (gmtTimeStr.isEmpty()) {
            Date startTime = BaseDateUtil.getDefaultStartTime();
            SimpleDateFormat format  = new SimpleDateFormat(FMT_YMDHM, LanguageUtil.getSystemLocale(DemoUtil.getResContext()));
            format.setTimeZone(timezone);
            gmtTimeStr = format.format(startTime);
        }
        return gmtTimeStr;
    }

    /**
     * Works like the two-argument overload, but smt is the pattern used both to read time and to
     * write the result.
     */
    public static String conversionToTimeZoneGMT(String time, int timeZoneValue, String smt) {
        // 获取时区
        TimeZone timezone = TimeZone.getTimeZone(conversionTimeZoneIdByTimeZoneValue(timeZoneValue));

        String gmtTimeStr = BaseDateUtil.transTimeZone(time, timezone, TimeZone.getTimeZone("GMT+00:00"), smt);
        if (gmtTimeStr.isEmpty()) {
            Date startTime = BaseDateUtil.getDefaultStartTime();
            SimpleDateFormat format  = new SimpleDateFormat(smt, LanguageUtil.getSystemLocale(DemoUtil.getResContext()));
            format.setTimeZone(timezone);
            gmtTimeStr = format.format(startTime);
        }
        return gmtTimeStr;
    }

    /**
     * Writes the timestamp as a string in format, then reads that string as GMT and writes it
     * again in the device's default zone.
     */
    public static String conversionMeetingTimeZone(long time, String format) {
        return BaseDateUtil.transTimeZone(BaseDateUtil.timeStamp2GMTDate(time, format),TimeZone.getTimeZone("GMT+00:00"),TimeZone.getDefault(),format);
    }

    /**
     * Converts in the opposite direction to conversionToTimeZoneGMT: a GMT string in format
     * becomes the matching string in the default zone.
     */
    public static String conversionMeetingTimeZone(String time, String format) {
        return BaseDateUtil.transTimeZone(time,TimeZone.getTimeZone("GMT+00:00"),TimeZone.getDefault(),format);
    }

    /**
     * Returns the start of the current hour shifted by add hours; at 14:37, add 1 gives 15:00:00
     * and add 0 gives 14:00:00.
     */
    public static Date getNextHour(int add) {
        // Formatting only up to the hour and appending ":00:00" drops the minutes and seconds
        // before the string is parsed again.
        String nowStrTime = BaseDateUtil.formatTime(new Date(), "yyyy-MM-dd HH") + ":00:00";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(BaseDateUtil.convertStringToDate(nowStrTime, "yyyy-MM-dd HH:mm:ss"));
        calendar.add(Calendar.HOUR, add);
        return calendar.getTime();
    }

    /**
     * 创建会议时候选择的时间样式
     * @param start
     * @param end
     * @return
     */
    public static String getMeetingShowTime(String start, String end) {
        // Start and end are local "yyyy-MM-dd HH:mm" strings and are used without zone conversion.
        // For "2024-05-01 10:00" to "2024-05-01 11:00", the result is "05月01日 今天 10:00 - 11:00"
        // when that day is today. On any other single day it is "05-01 周三 10:00 - 11:00".
        String showTimeStr = "";

        if (MeetingDateUtils.isToday(start) && MeetingDateUtils.isToday(end)) {
            showTimeStr = BaseDateUtil.formatTime(start, FMT_YMDHM, FMT_MD)
                    + " 今天 " + BaseDateUtil.formatTime(start, FMT_YMDHM, FMT_HM)
                    + " - " + BaseDateUtil.formatTime(end, FMT_YMDHM, FMT_HM);
        } else if (TextUtils.equals(BaseDateUtil.formatTime(start, FMT_YMDHM, FMT_YMD), BaseDateUtil.formatTime(end, FMT_YMDHM, FMT_YMD))) {
            // The comparison covers year, month and day, so dates with the same month and day in
            // different years take the multi-day layout below.
            showTimeStr = BaseDateUtil.formatTime(start, FMT_YMDHM, "MM-dd") + " "
                    + MeetingDateUtils.getWeek(start, "周") + " "
                    + BaseDateUtil.formatTime(start, FMT_YMDHM, FMT_HM)
                    + " - " + BaseDateUtil.formatTime(end, FMT_YMDHM, FMT_HM);
        } else {
            // When the meeting spans days, each end gets its own date and weekday, e.g. "05月01日 周三
            // 23:00 - 05月02日 周四 01:00".
            showTimeStr = BaseDateUtil.formatTime(start, FMT_YMDHM, FMT_MD) + " "
                    + MeetingDateUtils.getWeek(start, "周") + " "
                    + BaseDateUtil.formatTime(start, FMT_YMDHM, FMT_HM)
                    + " - " + BaseDateUtil.formatTime(end, FMT_YMDHM, FMT_MD) + " "
                    + MeetingDateUtils.getWeek(end, "周") + " "
                    + BaseDateUtil.formatTime(end, FMT_YMDHM, FMT_HM);
        }
        return showTimeStr;
    }

    /**
     * 会议列表显示时间样式
     * @param start
     * @param end
     * @return
     */
    public static String getMeetingListShowTime(String start, String end) {
        // Unlike getMeetingShowTime, start and end arrive in GMT and are moved to the device zone
        // first, so the today check and the day comparison use local dates.
        String showTimeStr = "";
        start = conversionMeetingTimeZone(start, "yyyy-MM-dd HH:mm");
        end = conversionMeetingTimeZone(end, "yyyy-MM-dd HH:mm");

        if (MeetingDateUtils.isToday(start) && MeetingDateUtils.isToday(end)) {
            // The today and same-day branches give the same "10:00 - 11:00" form; only meetings
            // that span days show dates and weekdays.
            showTimeStr = BaseDateUtil.formatTime(start, FMT_YMDHM, FMT_HM)
                    + " - " + BaseDateUtil.formatTime(end, FMT_YMDHM, FMT_HM);
        } else if (TextUtils.equals(BaseDateUtil.formatTime(start, FMT_YMDHM, FMT_YMD), BaseDateUtil.formatTime(end, FMT_YMDHM, FMT_YMD))) {
            showTimeStr = BaseDateUtil.formatTime(start, FMT_YMDHM, FMT_HM)
                    + " - " + BaseDateUtil.formatTime(end, FMT_YMDHM, FMT_HM);
        } else {
            showTimeStr = BaseDateUtil.formatTime(start, FMT_YMDHM, FMT_MD) + " "
                    + MeetingDateUtils.getWeek(start, "周") + " "
                    + BaseDateUtil.formatTime(start, FMT_YMDHM, FMT_HM)
                    + " - " + BaseDateUtil.formatTime(end, FMT_YMDHM, FMT_MD) + " "
                    + MeetingDateUtils.getWeek(end, "周") + " "
                    + BaseDateUtil.formatTime(end, FMT_YMDHM, FMT_HM);
        }
        return showTimeStr;
    }

    public static String getMeetingHistoryListShowTime(String start) {
        String showTimeStr = "";
        // Converted to local time first. An entry from the current year shows month and day, e.g.
        // "05月01日 10:00"; any other year adds the year, e.g. "2023年05月01日 10:00".
        start = conversionMeetingTimeZone(start, "yyyy-MM-dd HH:mm");

        if (MeetingDateUtils.isToYear(start)) {
            showTimeStr = BaseDateUtil.formatTime(start, FMT_YMDHM, FMT_MD) + " "
                    + BaseDateUtil.formatTime(start, FMT_YMDHM, FMT_HM);
        } else {
            showTimeStr = BaseDateUtil.formatTime(start, FMT_YMDHM, FMT_YMD) + " "
                    + BaseDateUtil.formatTime(start, FMT_YMDHM, FMT_HM);
        }
        return showTimeStr;
    }

    /**
     * Adds amount to the Calendar field filed, e.g. (Calendar.MINUTE, 30) moves the date half an
     * hour later. If add throws, the returned time equals date.
     */
    public static Date addTime(Date date, int filed,int amount){
        Calendar calenderTime = Calendar.getInstance();
        calenderTime.setTime(date);
        try {
            calenderTime.add(filed, amount);
        } catch (Exception e) {
        }
        return calenderTime.getTime();
    }



}
