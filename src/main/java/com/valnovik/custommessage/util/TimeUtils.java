/*
 * Formats and compares date strings for display, mainly to build the time text of a meeting card.
 * getMeetingCardTime takes start and end strings in FMT_YMDHM and uses isToday,
 * convertDateFormatOfString and getWeek to choose one of three layouts. Parsing helpers print a
 * ParseException and continue instead of throwing it. When that happens, they fall back to the
 * current moment, or to false in isToday.
 */
package com.valnovik.custommessage.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * FMT_YMDHM is the input format getMeetingCardTime expects. The other three patterns are only
     * output formats, and FMT_YMD is used just to test whether two times fall on one day.
     */
    public static final String FMT_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String FMT_YMD = "yyyy年MM月dd日";
    public static final String FMT_MD = "MM月dd日";
    public static final String FMT_HM = "HH:mm";

    /**
     * Parses only a year-month-day prefix, so a FMT_YMDHM string also works, because the parse
     * ignores trailing text. Any exception, including an unparseable value, yields false.
     */
    public static boolean isToday(String paramString) {
        try {
            Calendar local = Calendar.getInstance();
            local.setTime(new Date(System.currentTimeMillis()));
            Calendar day = Calendar.getInstance();
            Date date = com.blankj.utilcode.util.TimeUtils.string2Date(paramString, "yyyy-MM-dd");
            day.setTime(date);
            int i = day.get(Calendar.YEAR);
            int j = local.get(Calendar.YEAR);
            // Day-of-year alone repeats every year, so the years must match before it is compared.
            if (i != j) {
                return false;
            }
            int k = day.get(Calendar.DAY_OF_YEAR);
            int m = local.get(Calendar.DAY_OF_YEAR);
            if (k - m == 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Parses and re-formats with the same pattern, which normalises the text. For example, "9:5"
     * with FMT_HM becomes "09:05". If parsing fails, formatDate supplies the current time instead.
     */
    public static String format2String(String currentDate, String pattern) {
        Date date = formatDate(currentDate, pattern);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * 将字符串日期时间从一种格式转换为另一种格式
     *
     * @param source      源字符串
     * @param inPattern   输入格式
     * @param outPattern  输出格式
     * @return 按输出格式转换后的日期字符串
     */
    public static String convertDateFormatOfString (String source, String inPattern, String outPattern) {

        // A null source returns null, so the meeting-card concatenations would show the text
        // "null".
        if (source == null) {
            return null;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inPattern);
        // If parsing throws, date keeps this initial value, so the current moment is formatted
        // rather than the source being returned.
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(source);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat format = new SimpleDateFormat(outPattern);
        return date != null ? format.format(date) : source;
    }



    /**
     * Never returns null, because on a ParseException it returns the current time.
     */
    private static Date formatDate(String currentDate, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = formatter.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    public static String getWeek(String pTime, String strPrefix) {
        // A null or empty prefix becomes "", so the result is just the weekday character.
        if (TextUtils.isEmpty(strPrefix)) {
            strPrefix = "";
        }
        String Week = strPrefix;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, c keeps the current time, so today's weekday is returned. Calendar
            // numbers Sunday as 1 and Saturday as 7, and only one of the checks below can match.
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += "日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "六";
        }
        return Week;
    }


    /**
     * 设置会议卡片的会议时间显示
     * @param startTime 会议开始的时间
     * @param endTime 会议结束的时间
     * @return 会议卡片上显示的时间文本
     */
    public static String getMeetingCardTime(String startTime, String endTime){
        // Both ends today gives, for example, month-day, then "今天", then "09:00 - 10:30". The next
        // branch compares full year-month-day strings to catch other single-day meetings, which
        // show the weekday instead of "今天".
        if (TimeUtils.isToday(startTime) && TimeUtils.isToday(endTime)) {
            //会议时间为今天
            return TimeUtils.convertDateFormatOfString(startTime, TimeUtils.FMT_YMDHM, TimeUtils.FMT_MD) + " 今天 "
                    + TimeUtils.convertDateFormatOfString(startTime, TimeUtils.FMT_YMDHM, TimeUtils.FMT_HM) + " - "
                    + TimeUtils.convertDateFormatOfString(endTime, TimeUtils.FMT_YMDHM, TimeUtils.FMT_HM);
        } else if (TextUtils.equals(TimeUtils.convertDateFormatOfString(startTime, TimeUtils.FMT_YMDHM, TimeUtils.FMT_YMD),
                TimeUtils.convertDateFormatOfString(endTime, TimeUtils.FMT_YMDHM, TimeUtils.FMT_YMD))) {
            //开始和结束在同一天
            return TimeUtils.convertDateFormatOfString(startTime, TimeUtils.FMT_YMDHM, TimeUtils.FMT_MD) + " " + TimeUtils.getWeek(startTime, "周") + " "
                    + TimeUtils.convertDateFormatOfString(startTime, TimeUtils.FMT_YMDHM, TimeUtils.FMT_HM) + " - "
                    + TimeUtils.convertDateFormatOfString(endTime, TimeUtils.FMT_YMDHM, TimeUtils.FMT_HM);
        } else {
            // The meeting spans several days, so month-day and weekday are repeated for the end
            // time.
            return TimeUtils.convertDateFormatOfString(startTime, TimeUtils.FMT_YMDHM, TimeUtils.FMT_MD) + " " + TimeUtils.getWeek(startTime, "周") + " "
                    + TimeUtils.convertDateFormatOfString(startTime, TimeUtils.FMT_YMDHM, TimeUtils.FMT_HM) + " - "
                    + TimeUtils.convertDateFormatOfString(endTime, TimeUtils.FMT_YMDHM, TimeUtils.FMT_MD) + " " + TimeUtils.getWeek(endTime, "周") + " "
                    + TimeUtils.convertDateFormatOfString(endTime, TimeUtils.FMT_YMDHM, TimeUtils.FMT_HM);
        }
    }

}
