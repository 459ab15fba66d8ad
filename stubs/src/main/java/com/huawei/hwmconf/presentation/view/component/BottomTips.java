package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Stand-in for the meeting SDK's BottomTips (vendor AAR, not served): a tip text at the bottom of
 * the screen.
 */
public class BottomTips extends TextView {
    public BottomTips(Context context) {
        super(context);
    }

    /**
     * Takes the tip, at most {@code maxLines} lines and {@code width} wide; false when there is
     * nothing to show.
     */
    public boolean checkBottomTipsParams(String tips, int maxLines, int width) {
        if (TextUtils.isEmpty(tips)) {
            return false;
        }
        setMaxLines(maxLines);
        setText(tips);
        return true;
    }
}
