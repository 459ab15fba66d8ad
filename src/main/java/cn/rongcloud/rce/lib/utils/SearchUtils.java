package cn.rongcloud.rce.lib.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * The searchable forms of a name: its pinyin initials ("张三" gives "zs") and its full pinyin, each
 * syllable (or run of other characters, lowercased) marked by "$" and split by "|"
 * ("$zhang|$san"), so that LIKE '%$zh%' finds a syllable's start.
 */
public class SearchUtils {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /** Where a keyword was found in a text: first and last index, inclusive. */
    public static class Range {
        private final int start;
        private final int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }

    public static String initialSearchableString(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            String pinyin = pinyin(c);
            out.append(pinyin != null ? pinyin.charAt(0) : Character.toLowerCase(c));
        }
        return out.toString();
    }

    public static String fullSearchableString(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        boolean inRun = false;
        for (char c : text.toCharArray()) {
            String pinyin = pinyin(c);
            if (pinyin != null || !inRun) {
                out.append(out.length() > 0 ? "|$" : "$");
            }
            out.append(pinyin != null ? pinyin : String.valueOf(Character.toLowerCase(c)));
            inRun = pinyin == null;
        }
        return out.toString();
    }

    /** Where the keyword is in the text, ignoring case; null when it is not there. */
    public static Range rangeOfKeyword(String text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return null;
        }
        int start = text.toLowerCase(Locale.ROOT).indexOf(keyword.toLowerCase(Locale.ROOT));
        return start < 0 ? null : new Range(start, start + keyword.length() - 1);
    }

    private static String pinyin(char c) {
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return all == null || all.length == 0 ? null : all[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
