/*
 * Keeps the time of the last request through SPUtil under the key RequestTime, and checks whether
 * a given number of hours has passed since then. It also checks whether the current moment lies
 * between two date-time strings. timeDifference compares against SystemClock.elapsedRealtime, so
 * callers of saveRequestTime must pass a value from that same since-boot clock.
 */
package com.valnovik.openapibusiness.util;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.valnovik.common.util.SPUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtils {
    private static String TAG = TimeUtils.class.getSimpleName();

    /**
     * 判断距上次请求是否已超过指定的小时数
     *
     * @param activity              上下文
     * @param saveIntervalTimeHours 间隔小时数
     */
    public static boolean timeDifference(Activity activity, long saveIntervalTimeHours) {
        Long lastRequestTime = getRequestTime(activity);
        // True when nothing was saved (0), or when the saved value is ahead of the clock, as after
        // a reboot. Otherwise whole hours are compared. Saved 1,000,000 ms and now 8,200,000 ms
        // gives 7,200,000 / 3,600,000 = 2, so an interval of 2 returns true. Integer division
        // floors, so 1h59m counts as 1.
        return lastRequestTime == null ||
                lastRequestTime == 0 ||
                lastRequestTime > SystemClock.elapsedRealtime() ||
                (SystemClock.elapsedRealtime() - lastRequestTime) / (60 * 60 * 1000) >= saveIntervalTimeHours;
    }


    /**
     * 保存上次请求时间
     *
     * @param context 应用上下文
     */
    public static void saveRequestTime(Context context, long time) {
        SPUtil.setParam(context, "RequestTime", time);
    }

    /**
     * 获取上次请求时间
     *
     * @param context 应用上下文
     * @return 上次请求时间，未保存时为0
     */
    public static long getRequestTime(Context context) {
        return (long) SPUtil.getParam(context, "RequestTime", 0L);
    }

    public static boolean isCurrentInTimeScope(String beginTime, String endTime) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        Date beginDate;
        Date endDate;
        try {
            // Only beginTime is checked for the T separator, and both strings are then converted.
            if (beginTime.contains("T")) {
                beginTime = convertDate(beginTime);
                endTime = convertDate(endTime);
            }
            beginDate = df.parse(beginTime);
            endDate = df.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        // Both bounds are exclusive, so a moment equal to begin or end gives false.
        return date.getTime() - beginDate.getTime() > 0 &&
                endDate.getTime() - date.getTime() > 0;
    }

    /**
     * Turns an ISO-style value such as 2020-01-02T03:04:05 into the space-separated form. Any
     * suffix the pattern rejects, such as fractional seconds or a zone, makes parsing throw. It
     * then returns an empty string, which the caller's parse rejects, giving false.
     */
    public static String convertDate(String date) {
        try {
            String showDate = date.replace("T", " ");
            DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            TemporalAccessor time = dtf.parse(showDate);
            return dtf.format(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
