package com.huawei.hwmcommonui.utils;

import com.huawei.hwmconf.sdk.util.BaseDateUtil;

import java.util.Date;

/**
 * Stand-in for the meeting SDK's UI DateUtil (vendor AAR, not served): dates in the device's
 * zone.
 */
public class DateUtil {
    public static String formatTime(Date date, String format) {
        return BaseDateUtil.formatTime(date, format);
    }

    public static String formatTime(String time, String fromFormat, String toFormat) {
        return BaseDateUtil.formatTime(time, fromFormat, toFormat);
    }

    public static Date convertStringToDate(String time, String format) {
        return BaseDateUtil.convertStringToDate(time, format);
    }
}
