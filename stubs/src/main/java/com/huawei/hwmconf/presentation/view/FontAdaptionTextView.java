package com.huawei.hwmconf.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the meeting SDK's FontAdaptionTextView (vendor AAR, not served): a text view whose
 * text wraps to fit (plain TextView wrapping).
 */
public class FontAdaptionTextView extends TextView {
    public FontAdaptionTextView(Context context) {
        super(context);
    }

    public FontAdaptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFontAdaptionText(String text) {
        setText(text);
    }
}
