/*
 * Stand-in for the IM kit's text helpers (io.rong.imkit.utils.TextViewUtils): text with its web
 * links made clickable.
 */
package io.rong.imkit.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Patterns;

import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;

import java.util.regex.Matcher;

public class TextViewUtils {

    public interface RegularCallBack {
        void finish(SpannableStringBuilder spannable);
    }

    public static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /** The text at once; the callback gets it again with its links marked. */
    public static SpannableStringBuilder getSpannable(String text, RegularCallBack callBack) {
        SpannableStringBuilder plain = new SpannableStringBuilder(AndroidEmoji.ensure(text == null ? "" : text));
        if (callBack != null) callBack.finish(links(text, 0));
        return plain;
    }

    /** The text with its links marked in the given color, returned and given to the callback. */
    public static SpannableStringBuilder getRichSpannable(String text, RegularCallBack callBack, int color) {
        SpannableStringBuilder s = links(text, color);
        if (callBack != null) callBack.finish(s);
        return s;
    }

    private static SpannableStringBuilder links(String text, int color) {
        SpannableStringBuilder s = new SpannableStringBuilder(text == null ? "" : text);
        Matcher m = Patterns.WEB_URL.matcher(s);
        while (m.find()) {
            s.setSpan(new URLSpanNoUnderline(m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (color != 0) s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
