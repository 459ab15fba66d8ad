package cn.rongcloud.rce.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers of the settings and sync code.
 */
public class DateUtils {

    /** Now, in the given pattern. */
    public static String getStringToday(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** The text as a date in the pattern, or null when it does not parse. */
    public static Date stringToDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** Minutes from the first time to the second. */
    public static long compareMin(Date from, Date to) {
        return (to.getTime() - from.getTime()) / 60000;
    }

    /** The time text moved by some minutes, in the same pattern. */
    public static String addMinutes(String text, int minutes, String pattern) {
        Date date = stringToDate(text, pattern);
        if (date == null) {
            return text;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minutes);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }
}
