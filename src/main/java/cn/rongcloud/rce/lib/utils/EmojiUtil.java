package cn.rongcloud.rce.lib.utils;

/**
 * Shortens a name for a title: at most ten characters (an emoji counts as one), then "...".
 */
public class EmojiUtil {

    private static final int MAX = 10;

    public static String subName(String name) {
        if (name == null || name.codePointCount(0, name.length()) <= MAX) {
            return name;
        }
        return name.substring(0, name.offsetByCodePoints(0, MAX)) + "...";
    }
}
