/*
 * Stand-in for the IM kit's string helpers (io.rong.imkit.utils.StringUtils).
 */
package io.rong.imkit.utils;

public class StringUtils {

    /** One key of two ids, e.g. a group and a member. */
    public static String getKey(String first, String second) {
        return first + "#" + second;
    }

    /** The text with line breaks and tabs taken out. */
    public static String getStringNoBlank(String str) {
        return str == null ? "" : str.replaceAll("[\t\r\n]", "");
    }
}
