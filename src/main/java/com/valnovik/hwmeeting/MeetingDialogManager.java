/*
 * Static helpers that each build and show one dialog at once and report the user's choice through
 * a callback; nothing is kept between calls. Dialog text comes from string resources, and each
 * caller supplies the Context that owns the dialog.
 */
package com.valnovik.hwmeeting;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.huawei.hwmcommonui.ui.popup.picker.singledatapicker.PickerWithTextDialog;
import com.valnovik.hwmeeting.popup.ActionSheetDialog;

import java.util.Calendar;
import java.util.List;

import org.jaaksi.pickerview.picker.TimePicker;

/**
 * 会议页面的各类弹框。
 */
public class MeetingDialogManager {

    /**
     * 底部选项框；cancelText 为空时保留默认的取消文字，callback 为空时选项只关闭弹框
     */
    public static void showActionDialog(Context context, String cancelText, String[] items,
                                        ActionSheetDialog.ActionSheetCallBack callBack) {
        ActionSheetDialog dialog = new ActionSheetDialog(context)
                .setTextData(items)
                .setActionSheetCallBack(callBack);
        // TextUtils.isEmpty covers both null and "".
        if (!TextUtils.isEmpty(cancelText)) {
            dialog.setCancelText(cancelText);
        }
        dialog.show();
    }

    /**
     * 确认框，确定、取消时分别回调
     */
    public static void showCancelDialog(Context context, String message, MeetingCancelDialogListener listener) {
        // A null listener is allowed; either button then only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .show();
    }

    /**
     * 会议密码输入框
     */
    public static void showPwdInputDialog(Context context, MeetingDialogListener listener) {
        EditText editText = new EditText(context);
        // Numeric keyboard, with the digits masked as a password.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setHint(R.string.meeting_pwd_input_hint);
        new AlertDialog.Builder(context)
                .setTitle(R.string.meeting_password)
                .setView(editText)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    if (listener != null) {
                        // The text is trimmed and may be empty; no check is made before it is
                        // passed on.
                        listener.onValue(editText.getText().toString().trim());
                    }
                })
                .show();
    }

    /**
     * 单列选择框
     */
    public static void showPickerWithTextDialog(Context context, List<String> items, String unitText, String tips,
                                                int selected, PickerWithTextDialog.Callback callback) {
        // selected and the other arguments are passed to the picker unchecked.
        new PickerWithTextDialog(context, items, unitText, tips, selected, callback).show();
    }

    /**
     * 年月日时分选择框
     */
    public static void showTimeDialog(Context context, Calendar calendar, TimePicker.OnTimeSelectListener listener) {
        // Only the calendar's millisecond value is read, so it must not be null; the picker shows
        // fields from year down to minute.
        new TimePicker.Builder(context, TimePicker.TYPE_YEAR | TimePicker.TYPE_MONTH | TimePicker.TYPE_DAY
                | TimePicker.TYPE_HOUR | TimePicker.TYPE_MINUTE, listener)
                .setSelectedDate(calendar.getTimeInMillis())
                .create()
                .show();
    }

    /**
     * Receives the trimmed password from showPwdInputDialog.
     */
    public interface MeetingDialogListener {
        void onValue(String value);
    }

    /**
     * Called by showCancelDialog: onConfirm for the positive button, onCancel for the negative.
     */
    public interface MeetingCancelDialogListener {
        void onConfirm();

        void onCancel();
    }
}
