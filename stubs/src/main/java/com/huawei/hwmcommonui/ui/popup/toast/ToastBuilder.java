package com.huawei.hwmcommonui.ui.popup.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Stand-in for the meeting SDK's ToastBuilder (vendor AAR, not served): a plain toast with the
 * text, duration and gravity given.
 */
public class ToastBuilder {
    private Context context;

    private String text;

    private int duration = Toast.LENGTH_SHORT;

    private int gravity;

    public static ToastBuilder getInstance() {
        return new ToastBuilder();
    }

    public ToastBuilder setmContextReference(Context context) {
        this.context = context;
        return this;
    }

    public ToastBuilder setmText(String text) {
        this.text = text;
        return this;
    }

    public ToastBuilder setSingleLine(boolean singleLine) {
        return this;
    }

    public ToastBuilder setTruncateAt(TextUtils.TruncateAt truncateAt) {
        return this;
    }

    public ToastBuilder setMaxTextWidth(int maxTextWidth) {
        return this;
    }

    public ToastBuilder setmDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ToastBuilder setmGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public void showToast() {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
