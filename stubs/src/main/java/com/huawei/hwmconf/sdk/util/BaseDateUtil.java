package com.huawei.hwmconf.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the meeting SDK's BaseDateUtil (vendor AAR, not served). Time stamps are seconds
 * since the epoch and go with GMT date strings; the other conversions use the device's zone.
 */
public class BaseDateUtil {
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT+00:00");

    public static Date convertStringToDate(String time, String format) {
        return parse(time, format, TimeZone.getDefault());
    }

    public static String formatTime(Date date, String format) {
        return date == null ? "" : formatter(format, TimeZone.getDefault()).format(date);
    }

    public static String convertDateToString(Date date, String format) {
        return formatTime(date, format);
    }

    public static String formatTime(String time, String fromFormat, String toFormat) {
        return formatTime(convertStringToDate(time, fromFormat), toFormat);
    }

    /**
     * The GMT date string {@code time} in seconds since the epoch; 0 when it does not parse.
     */
    public static long dateToTimeStamp(String time, String format) {
        Date date = parse(time, format, GMT);
        return date == null ? 0 : date.getTime() / 1000;
    }

    /**
     * Seconds since the epoch as a GMT date string.
     */
    public static String timeStamp2GMTDate(long seconds, String format) {
        return formatter(format, GMT).format(new Date(seconds * 1000));
    }

    /**
     * {@code time} read in one zone and written in another; "" when it does not parse.
     */
    public static String transTimeZone(String time, TimeZone from, TimeZone to, String format) {
        Date date = parse(time, format, from);
        return date == null ? "" : formatter(format, to).format(date);
    }

    /**
     * The next whole half hour from now.
     */
    public static Date getDefaultStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.MINUTE, 30 - calendar.get(Calendar.MINUTE) % 30);
        return calendar.getTime();
    }

    private static Date parse(String time, String format, TimeZone zone) {
        if (time == null) {
            return null;
        }
        try {
            return formatter(format, zone).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private static SimpleDateFormat formatter(String format, TimeZone zone) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        formatter.setTimeZone(zone);
        return formatter;
    }
}
