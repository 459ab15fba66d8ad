/*
 * String helpers for joining values with a separator and for inserting a marker at fixed intervals
 * counted from the right.
 */
package com.valnovik.base.util;

import android.text.TextUtils;

import java.util.List;

public class StringUtils {

    /**
     * Skips null and empty parts, appends sep after each kept part, then trims the trailing sep.
     * For example, join("-", "a", "", "b") builds "a-b-" and returns "a-b". With no kept parts it
     * returns "".
     */
    public static String join(String sep, String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                builder.append(part).append(sep);
            }
        }
        if (builder.length() > sep.length()) {
            return builder.substring(0, builder.length() - sep.length());
        } else {
            return builder.toString();
        }
    }

    /**
     * Trims exactly one trailing character, which works because the separator is a single char.
     * For example, ["a","b"] builds "a,b," and returns "a,b". A null element is appended as
     * "null".
     */
    public static String listToString(List<String> list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        return list.isEmpty() ? "" : sb.substring(0, sb.toString().length() - 1);
    }

    public static String listToString(List<String> list) {
        return listToString(list, ',');
    }

    /**
     * Inserts addContent every interval characters from the right. For example, ("1234567", 3,
     * ",") inserts at index 4 to give "1234,567", then at index 1 to give "1,234,567". The source
     * is returned unchanged when it is shorter than interval.
     */
    public static String numberIntervalAddContent(String source, int interval, String addContent) {
        if (interval > source.length()) return source;

        StringBuffer result = new StringBuffer(source);
        for (int i = result.length() - interval; i > 0; i -= interval) {
            result.insert(i, addContent);
        }
        return result.toString();
    }
}
