/*
 * Bottom confirm dialog with a tip line and cancel and confirm buttons. Each text comes from
 * either a string or a string resource, the string taking priority, and the layout's own text
 * stays when neither is set. Setters only store values and initView applies them, so they must be
 * called before the view is created. Confirm dismisses and then notifies its listener, while
 * cancel, like the back key, goes through the dialog's cancel path, which notifies the cancel
 * listener. An outside touch does not close it, since the base default is kept.
 */
package com.valnovik.base.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.valnovik.base.R;

@SuppressWarnings("unused")
public class BottomConfirmDialog extends BaseDialogFragment {

    private String tip;
    @StringRes
    private int tipId;
    private String cancelText;
    @StringRes
    private int cancelTextId;
    private String confirmText;
    @StringRes
    private int confirmTextId;
    private OnConfirmClickListener onConfirmClickListener;
    private OnCancelClickListener onCancelClickListener;
    private Drawable confirmBackground;
    @ColorInt
    private int colorId;

    @Override
    public int getLayoutId() {
        return R.layout.base_dialog_confirm;
    }

    @Override
    public void initView() {
        View view = getView();
        if (null != view) {
            TextView tipTv = view.findViewById(R.id.tv_tip);
            if (!TextUtils.isEmpty(tip)) {
                tipTv.setText(tip);
            } else if (0 != tipId) {
                tipTv.setText(tipId);
            }

            Dialog dialog = getDialog();
            if (null != dialog) {
                // Cancel events from the cancel button and the back key both arrive here. If
                // setOnCancelListener was given a non-null listener, the base class installs it
                // after initView, and it replaces this one.
                dialog.setOnCancelListener(dialog1 -> {
                    if (null != onCancelClickListener) {
                        onCancelClickListener.onClick();
                    }
                });
            }
            TextView cancelTv = view.findViewById(R.id.tv_cancel);
            if (!TextUtils.isEmpty(cancelText)) {
                cancelTv.setText(cancelText);
            } else if (0 != cancelTextId) {
                cancelTv.setText(cancelTextId);
            }
            cancelTv.setOnClickListener(v -> {
                if (null != dialog) {
                    // cancel() is used rather than dismiss() so that the cancel listener above
                    // fires.
                    dialog.cancel();
                }
            });
            TextView confirmTv = view.findViewById(R.id.tv_confirm);
            if (!TextUtils.isEmpty(confirmText)) {
                confirmTv.setText(confirmText);
            } else if (0 != confirmTextId) {
                confirmTv.setText(confirmTextId);
            }
            confirmTv.setOnClickListener(v -> {
                // Dismissed before the callback, so the listener runs with the dialog already
                // closing.
                dismiss();
                if (null != onConfirmClickListener) {
                    onConfirmClickListener.onClick();
                }
            });
            if (null != confirmBackground) {
                confirmTv.setBackground(confirmBackground);
            }
            if (0 != colorId) {
                confirmTv.setTextColor(colorId);
            }
        }
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Takes a string resource id; 0 leaves the tip unset.
     */
    public void setTip(int id) {
        this.tipId = id;
    }

    public void setCancelText(String text) {
        this.cancelText = text;
    }

    public void setCancelText(int id) {
        this.cancelTextId = id;
    }

    public void setConfirmText(String text) {
        this.confirmText = text;
    }

    public void setConfirmText(int id) {
        this.confirmTextId = id;
    }

    public void setConfirmTextBg(Drawable drawable) {
        this.confirmBackground = drawable;
    }

    public void setConfirmTextColor(int colorId) {
        this.colorId = colorId;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    @Override
    public boolean getCanCancel() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @FunctionalInterface
    public interface OnConfirmClickListener {

        void onClick();
    }

    @FunctionalInterface
    public interface OnCancelClickListener {

        void onClick();
    }
}
