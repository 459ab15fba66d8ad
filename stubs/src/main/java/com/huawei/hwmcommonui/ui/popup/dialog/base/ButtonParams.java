package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.app.Dialog;
import android.widget.Button;

/**
 * Stand-in for the meeting SDK's ButtonParams (vendor AAR, not served): the click listener of a
 * dialog button.
 */
public class ButtonParams {
    public interface OnDialogButtonClick {
        void onClick(Dialog dialog, Button button, int which);
    }
}
