package cn.rongcloud.common.util;

import android.content.Context;
import android.text.format.DateFormat;

/**
 * Time texts of the meeting libraries, in the device's 12/24-hour setting.
 */
public class TimeUtil {

    private static Context context;

    public static void init(Context context) {
        TimeUtil.context = context.getApplicationContext();
    }

    /** "HH:mm" (or "h:mm aa") of the time. */
    public static String formatTime(long time) {
        boolean is24 = context == null || DateFormat.is24HourFormat(context);
        return DateFormat.format(is24 ? "HH:mm" : "h:mm aa", time).toString();
    }
}
