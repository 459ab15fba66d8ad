package com.huawei.hwmconf.sdk.util.timezone;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Stand-in for the meeting SDK's TimeZoneUtil (vendor AAR, not served): the time zones a meeting
 * can be booked in, whole hours from GMT-12:00 to GMT+14:00. A zone's name is its Java zone id
 * ("GMT+08:00") and its SDK id is its position plus one.
 */
public class TimeZoneUtil {
    private static final TimeZoneUtil INSTANCE = new TimeZoneUtil();

    private static final int MIN_OFFSET = -12;

    private static final int MAX_OFFSET = 14;

    private final List<String> names = new ArrayList<>();

    private TimeZoneUtil() {
        for (int hours = MIN_OFFSET; hours <= MAX_OFFSET; hours++) {
            names.add(String.format("GMT%s%02d:00", hours < 0 ? "-" : "+", Math.abs(hours)));
        }
    }

    public static TimeZoneUtil getInstance() {
        return INSTANCE;
    }

    public List<String> getTimezoneNames() {
        return new ArrayList<>(names);
    }

    public String getTimeZoneByPos(int position) {
        return position >= 0 && position < names.size() ? names.get(position) : "";
    }

    public int getTimeZoneIdByPos(int position) {
        return position + 1;
    }

    /**
     * The position of the device's zone (its current offset rounded down to the hour).
     */
    public int getDefaultTimeZonePos() {
        int hours = Math.floorDiv(TimeZone.getDefault().getOffset(System.currentTimeMillis()), 3600 * 1000);
        return Math.max(MIN_OFFSET, Math.min(MAX_OFFSET, hours)) - MIN_OFFSET;
    }
}
