package com.huawei.hwmcommonui.ui.popup.dialog.checkbox;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;

/**
 * Stand-in for the meeting SDK's CheckboxDialog (vendor AAR, not served): an alert with a check
 * box under its message.
 */
public class CheckboxDialog extends AlertDialog {
    private final CheckBox checkBox;

    public CheckboxDialog(Context context, String checkboxText, boolean isChecked) {
        super(context);
        checkBox = new CheckBox(context);
        checkBox.setText(checkboxText);
        checkBox.setChecked(isChecked);
        setView(checkBox);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
