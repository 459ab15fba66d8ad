package com.huawei.hwmmediapicker.mediapicker.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the meeting SDK's BaseDialogBuilder (vendor AAR, not served): an alert with a
 * message and up to two actions (the first is the negative button, the second the positive one).
 */
public class BaseDialogBuilder {
    private final Activity activity;

    private final List<String> actionTexts = new ArrayList<>();

    private final List<OnActionClickListener> actionListeners = new ArrayList<>();

    private String message;

    private boolean cancelable = true;

    private boolean canceledOnTouchOutside = true;

    public BaseDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public BaseDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public BaseDialogBuilder setMessageSize(int size) {
        return this;
    }

    public BaseDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BaseDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public BaseDialogBuilder addAction(String text, int style, OnActionClickListener listener) {
        actionTexts.add(text);
        actionListeners.add(listener);
        return this;
    }

    public Dialog show() {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        int[] which = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
        for (int i = 0; i < actionTexts.size() && i < which.length; i++) {
            final int position = i;
            final int button = which[i];
            dialog.setButton(button, actionTexts.get(i), (d, w) -> {
                OnActionClickListener listener = actionListeners.get(position);
                if (listener != null) {
                    listener.onClick(dialog, dialog.getButton(button), position);
                } else {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
        return dialog;
    }

    public interface OnActionClickListener {
        void onClick(Dialog dialog, Button button, int position);
    }
}
