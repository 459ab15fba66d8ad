/*
 * Static date helpers that turn epoch-millisecond strings into fixed patterns and parse
 * "yyyy-MM-dd HH:mm:ss" text back into milliseconds. They also describe elapsed time relative to
 * now and step a "yyyy-MM" value by one month. Each call builds its own SimpleDateFormat, so no
 * formatter state is shared between calls. All formatting uses the device default time zone,
 * except getYMDW, which pins GMT+8.
 */
package com.valnovik.common.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class  DateUtil {
    /**
     * sdf is a SimpleDateFormat pattern applied to the current time.
     */
    public static String getStringDate(String sdf) {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(sdf);
        String dateString = formatter.format(currentTime);
        return dateString;

    }

    public static String getDate(String sdf, String time) {
        SimpleDateFormat format = new SimpleDateFormat(sdf);
        // time must be a decimal millisecond count; Long.valueOf throws NumberFormatException on
        // anything else, and the other string-taking formatters below share this rule.
        String result = format.format(Long.valueOf(time));
        return result;
    }
    public static String getSimpleDate(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result = format.format(Long.valueOf(time));
        return result;
    }

    /**
     * 获取yyyy-MM-dd
     * @param time
     * @return
     */
    public static String getYMD(String time) {
        // Only this overload returns "" for null or empty input; the other string formatters would
        // throw on "".
        if(TextUtils.isEmpty(time)){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result = format.format(Long.valueOf(time));
        return result;
    }

    public static String getYMD(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result = format.format(time);
        return result;
    }
    /**
     * 获取年月日
     * @param time
     * @return
     */
    public static String getNYR(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String result = format.format(Long.valueOf(time));
        return result;
    }

    /**
     * 获取yyyy-MM-dd 类型数据
     * @param date
     * @return
     */
    public static String getYMD(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result = format.format(date);
        return result;
    }
    public static String getEYMD(Date date) {
        // Locale.ENGLISH fixes the month abbreviation, so 2 Feb 2018 prints as "Feb/02/2018"
        // whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("MMM/dd/yyyy", Locale.ENGLISH);
        String result = format.format(date);
        return result;
    }
    /**
     * 获取yyyy-MM
     * @param time
     * @return
     */
    public static String getYM(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String result = format.format(Long.valueOf(time));
        return result;
    }
    /**
     * 获取年月
     * @param time
     * @return
     */
    public static String getNY(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        String result = format.format(Long.valueOf(time));
        return result;
    }
    /**
     * 获取年
     * @param time
     * @return
     */
    public static String getY(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String result = format.format(Long.valueOf(time));
        return result;
    }

    public static String getYNow(){
        // Turns the current millisecond count into a string so getY can parse it back.
        return getY(System.currentTimeMillis()+"");
    }
    /**
     * 获取年
     * @param time
     * @return
     */
    public static String getN(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年");
        String result = format.format(Long.valueOf(time));
        return result;
    }

    /**
     * 获取时间时分按秒
     *
     * @return
     */
    public static String getHMS(String time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String result = format.format(Long.valueOf(time));
        return result;
    }

    /**
     * 获取时间时分
     *
     * @return
     */
    public static String getHM(String time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String result = format.format(Long.valueOf(time));
        return result;
    }


    public static String getSimpleTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = format.format(Long.valueOf(time));
        return result;
    }

    public static String getTimestampFromDate(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            // Returns null on a parse failure, while getTimeMillisFromDate returns 0 for the same
            // case.
            return null;
        }
        return date.getTime() + "";
    }

    /**
     * @param time yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static long getTimeMillisFromDate(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            // 0 is the epoch itself, so callers cannot tell a failed parse from that instant.
            return 0;
        }

        return date.getTime();
    }

    public static String matchTime(String firtString) {
        long days = 0;
        long hours = 0;
        long minute = 0;
        long second = 0;
        long diff = 0;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting now and parsing it back drops the milliseconds, so diff counts whole seconds
        // like the parsed input.
        String nowString = simpleDateFormat.format(new Date());
        Log.i("time", nowString);
        Date now = null;
        Date date = null;
        try {
            now = simpleDateFormat.parse(nowString);
            date = simpleDateFormat.parse(firtString);
            diff = now.getTime() - date.getTime();
            // Splits diff into days, hours, minutes and seconds. For example, diff = 3,725,000 ms
            // gives days 0, hours 1, minute 2 and second 5, so the method returns "1小时以前"; second
            // is only logged.
            days = diff / (1000 * 60 * 60 * 24);
            hours = (diff / (1000 * 60 * 60) - (days * 24));
            minute = (diff / (1000 * 60) - days * 24 * 60 - (hours * 60));
            second = (diff / 1000 - days * 24 * 60 * 60 - (hours * 60 * 60) - 60 * minute);
            Log.i("time", days + "天" + hours + "小时" + minute + "分" + second + "秒");

            if (days > 0) {
                // A gap of a day or more returns the input text unchanged.
                return firtString;
            }

            if (hours > 0) {
                return hours + "小时以前";
            }

            if (minute > 0) {
                return minute + "分钟以前";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        // A gap under one minute, or an input later than now, reaches here and returns null.
        return null;
    }


    /**
     * 年月日格式化
     *
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     * @return 返回 2018-02-02
     */
    public static String formatDateYMD(int year, int monthOfYear, int dayOfMonth) {
        // For example, (2018, 1, 2) gives "2018-02-02".
        String time = year + "-" + addZero(monthOfYear + 1 + "") + "-" + addZero(dayOfMonth + "");//monthOfYear是从0开始的
        return time;
    }


    public static String addZero(String item) {
        // Pads only single-character input: "5" becomes "05", while "12" and "" come back
        // unchanged.
        if (item.length() == 1) {
            item = "0" + item;
        }
        return item;
    }


    /**
     * 获取单位时间字符串
     *
     * @param second
     * @return
     */
    public static String formatHMS(int second) {
        if (second == 0) {
            return "0秒";
        }
        // For example, 3725 gives 1, 2 and 5, which prints as "1时2分5秒". Zero parts are omitted, so
        // 3600 gives "1时", and a negative input yields "".
        int hour = second / (60 * 60);
        int minute = (second % (60 * 60)) / 60;
        int seconds = second % 60;
        return (hour > 0 ? hour + "时" : "") + (minute > 0 ? minute + "分" : "") + (seconds > 0 ? seconds + "秒" : "");
    }


    /**
     * 返回 2016/5/7 周六
     *
     * @return
     */
    public static String getYMDW() {
        Calendar cal = Calendar.getInstance();
        // The date is read in GMT+8 regardless of the device time zone.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        // Calendar numbers weekdays from 1 for Sunday to 7 for Saturday, so 1 maps to "天" and 7 to
        // "六".
        String week = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(week)) {
            week = "天";
        } else if ("2".equals(week)) {
            week = "一";
        } else if ("3".equals(week)) {
            week = "二";
        } else if ("4".equals(week)) {
            week = "三";
        } else if ("5".equals(week)) {
            week = "四";
        } else if ("6".equals(week)) {
            week = "五";
        } else if ("7".equals(week)) {
            week = "六";
        }
        // Month and day are not zero-padded, so 7 May 2016 gives "2016/5/7 周六".
        String today = year + "/" + month + "/" + day + " " + "周" + week;
        return today;
    }

    /**
     * 增加一个月
     *
     * @param date
     * @return
     */
    public static String addOneMonth(String date) {
        // Needs at least "yyyy-MM"; any later parts, such as a day, are dropped. For example,
        // "2018-12" or "2018-12-05" both give "2019-01".
        String[] times = date.split("-");
        int year = Integer.valueOf(times[0]);
        int month = Integer.valueOf(times[1]);
        month = month + 1;
        if (month == 13) {
            year++;
            month = 1;
        }
        return year + "-" + DateUtil.addZero(month + "");
    }

    /**
     * 减一个月
     *
     * @param date
     * @return
     */
    public static String minusOneMonth(String date) {
        String[] times = date.split("-");
        int year = Integer.valueOf(times[0]);
        int month = Integer.valueOf(times[1]);
        // For example, "2019-01" gives "2018-12", and "2019-05" gives "2019-04".
        month = month - 1;
        if (month == 0) {
            year--;
            month = 12;
        }
        return year + "-" + DateUtil.addZero(month + "");
    }
}
