/*
 * Stand-in for the IM kit's time formatting (io.rong.imkit.utils.TimeUtils).
 */
package io.rong.imkit.utils;

import android.content.Context;
import android.text.format.DateUtils;

public class TimeUtils {

    /** Today: the time; this year: month and day; else the date with the year. */
    public static String formatData(Context context, long time) {
        if (DateUtils.isToday(time)) {
            return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);
        }
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
    }
}
