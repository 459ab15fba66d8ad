package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.huawei.hwmcommonui.ui.popup.dialog.checkbox.CheckboxDialog;

/**
 * Stand-in for the meeting SDK's dialog handle (vendor AAR, not served): plain alert dialogs
 * whose buttons call the given listeners (which dismiss them).
 */
public class BaseDialogHandle {
    public Dialog showCheckBoxDialog(String title, String content, String checkboxText, int contentGravity, boolean isChecked,
                                     String cancelText, String okText, ButtonParams.OnDialogButtonClick cancelListener,
                                     ButtonParams.OnDialogButtonClick okListener, Activity activity) {
        CheckboxDialog dialog = new CheckboxDialog(activity, checkboxText, isChecked);
        dialog.setTitle(title);
        dialog.setMessage(content);
        setButton(dialog, DialogInterface.BUTTON_NEGATIVE, cancelText, cancelListener);
        setButton(dialog, DialogInterface.BUTTON_POSITIVE, okText, okListener);
        dialog.show();
        return dialog;
    }

    public Dialog twoButtonAlertDialog(String title, String content, String cancelText, ButtonParams.OnDialogButtonClick cancelListener,
                                       String okText, ButtonParams.OnDialogButtonClick okListener, Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(content).create();
        setButton(dialog, DialogInterface.BUTTON_NEGATIVE, cancelText, cancelListener);
        setButton(dialog, DialogInterface.BUTTON_POSITIVE, okText, okListener);
        dialog.show();
        return dialog;
    }

    public Dialog promptDialog(String title, String content, String buttonText, ButtonParams.OnDialogButtonClick listener,
                               Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(content).create();
        setButton(dialog, DialogInterface.BUTTON_POSITIVE, buttonText, listener);
        dialog.show();
        return dialog;
    }

    private static void setButton(AlertDialog dialog, int which, String text, ButtonParams.OnDialogButtonClick listener) {
        dialog.setButton(which, text, (DialogInterface d, int w) -> {
            if (listener != null) {
                listener.onClick(dialog, dialog.getButton(which), which);
            }
        });
    }
}
