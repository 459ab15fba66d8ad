/*
 * Shows tab label text in bold while the tab is selected and in normal weight otherwise.
 */
package com.valnovik.module.main.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SmartTabTextView extends TextView {
    public SmartTabTextView(Context context) {
        super(context);
    }

    public SmartTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmartTabTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Typeface.defaultFromStyle returns the default family's bold or normal face, so each
        // selection change replaces any custom typeface set earlier.
        setTypeface(Typeface.defaultFromStyle(selected ?  Typeface.BOLD : Typeface.NORMAL));
    }
}
