package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the meeting SDK's ToolbarButton (vendor AAR, not served): an icon over a text.
 */
public class ToolbarButton extends LinearLayout {
    private final ImageView icon;

    private final TextView text;

    public ToolbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        icon = new ImageView(context);
        text = new TextView(context);
        addView(icon);
        addView(text);
    }

    public void setIconBackgroundResource(int resId) {
        icon.setBackgroundResource(resId);
    }

    public void setText(int resId) {
        text.setText(resId);
    }
}
