/*
 * Classifies a keyword with four precompiled regular expressions. Each check returns false for
 * null, so callers need no null test of their own.
 */
package cn.rongcloud.common.util;

import java.util.regex.Pattern;

/**
 * What a search keyword looks like: Chinese text, digits, an email address, or other letters and
 * signs.
 */
public class ReUtil {

    /**
     * Used with find(), so one character anywhere in the range U+4E00 to U+9FA5 is enough for a
     * true result.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    /**
     * Used with matches(), so the whole text must be ASCII digits and there must be at least one:
     * "007" passes, while "" and "-1" fail.
     */
    private static final Pattern NUMBER = Pattern.compile("^[0-9]+$");
    /**
     * Needs at least one dot after the @, so "a@b" fails and "a.b+c@x-y.com" passes.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Used with find(), so a single ASCII letter, digit or punctuation mark anywhere makes the
     * result true.
     */
    private static final Pattern ENGLISH_ETC = Pattern.compile("[A-Za-z0-9\\p{Punct}]");

    public static boolean isContainChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isContainEnglishEtc(String text) {
        return text != null && ENGLISH_ETC.matcher(text).find();
    }
}
