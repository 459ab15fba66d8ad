package com.valnovik.base.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

public class StyledTextView extends AppCompatTextView {

    // The Const PRIMARY_TEXT_COLOR.
    @ColorInt private static final int PRIMARY_TEXT_COLOR = 0xFF3A91F3;

    /**
     * Instantiates a new styled text view.
     */
    public StyledTextView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new styled text view.
     */
    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new styled text view.
     */
    public StyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the text and style.
     */
    public void setTextAndStyle(CharSequence content, int start, int end) {
        // Null or empty content clears the view and returns without styling.
        if (TextUtils.isEmpty(content)) {
            setText(content);
            return;
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(PRIMARY_TEXT_COLOR);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // An index past the content length shows the text uncolored instead of letting setSpan
        // throw.
        if (start > content.length() || end > content.length()) {
            setText(content);
            return;
        }
        // A negative index also leaves the text uncolored. start must not exceed end. For example,
        // ("abcdef", 1, 3) colors "bc".
        if (start >= 0 && end >= 0) {
            builder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }
}
