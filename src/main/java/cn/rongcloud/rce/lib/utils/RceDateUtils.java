package cn.rongcloud.rce.lib.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * The time of a conversation list item: the hour today, "昨天" yesterday, the date this year, or
 * the full date.
 */
public class RceDateUtils {

    public static String getConversationListFormatDate(long time, Context context) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (sameYear && days == 0) {
            return DateFormat.format(DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm aa", then).toString();
        }
        if (sameYear && days == 1) {
            return "昨天";
        }
        return DateFormat.format(sameYear ? "M/d" : "yyyy/M/d", then).toString();
    }
}
