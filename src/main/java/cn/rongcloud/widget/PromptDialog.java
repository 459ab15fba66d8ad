/*
 * Collects the message and optional title in an AlertDialog.Builder, and builds the dialog only in
 * show. The cancel flag, cancelable flag and dismiss listener take effect only if set before show.
 * The confirm button uses the given text, or 确定 when that text is null or empty. The cancel
 * button, labeled 取消, is added unless disableCancel was called. Before the first show, the dialog
 * field is null: isShowing returns false, and dismiss and cancel do nothing.
 */
package cn.rongcloud.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A question with a confirm button (its text given, "确定" by default) and, unless disabled, a
 * cancel button; the listener hears which was pressed.
 */
public class PromptDialog {

    /** Hears the buttons. */
    public interface OnPromptButtonClickedListener {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;
    private OnPromptButtonClickedListener listener;
    private boolean cancelDisabled;
    private boolean cancelable = true;
    private DialogInterface.OnDismissListener onDismissListener;
    private final String positive;

    private PromptDialog(Context context, String title, String message, String positive) {
        builder = new AlertDialog.Builder(context).setMessage(message);
        // newInstance(context, message) passes a null title, so no title is set.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        this.positive = TextUtils.isEmpty(positive) ? "确定" : positive;
    }

    public static PromptDialog newInstance(Context context, String title, String message) {
        return new PromptDialog(context, title, message, null);
    }

    public static PromptDialog newInstance(Context context, String title, String message, String positive) {
        return new PromptDialog(context, title, message, positive);
    }

    public static PromptDialog newInstance(Context context, String message) {
        return new PromptDialog(context, null, message, null);
    }

    public PromptDialog setPromptButtonClickedListener(OnPromptButtonClickedListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows only the confirm button. */
    public PromptDialog disableCancel() {
        cancelDisabled = true;
        return this;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show() {
        // The listener field is read when a button is pressed, so a listener set after show still
        // gets the click.
        builder.setPositiveButton(positive, (d, which) -> {
            if (listener != null) {
                listener.onPositiveButtonClicked();
            }
        });
        if (!cancelDisabled) {
            builder.setNegativeButton("取消", (d, which) -> {
                if (listener != null) {
                    listener.onNegativeButtonClicked();
                }
            });
        }
        builder.setCancelable(cancelable);
        builder.setOnDismissListener(onDismissListener);
        // Each show applies the builder again and makes a new dialog; the field then refers only
        // to the newest one.
        dialog = builder.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void cancel() {
        if (dialog != null) {
            // Unlike dismiss, cancel first fires the dialog's cancel callback and then dismisses
            // it, so the dismiss listener runs in both cases.
            dialog.cancel();
        }
    }
}
