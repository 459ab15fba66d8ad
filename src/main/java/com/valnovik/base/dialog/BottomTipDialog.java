/*
 * Bottom tip dialog with one message and one button that closes it; the back key or an outside
 * touch also closes it. Each text comes from a string or a string resource set before the view is
 * created. The string takes priority, and the layout text stays when neither is set.
 */
package com.valnovik.base.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.valnovik.base.R;

@SuppressWarnings("unused")
public class BottomTipDialog extends BaseDialogFragment {

    private String tip;
    @StringRes
    private int tipId;
    private String buttonText;
    @StringRes
    private int buttonTextId;

    @Override
    public int getLayoutId() {
        return R.layout.base_dialog_tip;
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

            // The single button is tv_confirm; tapping it only dismisses, with no callback.
            TextView cancelTv = view.findViewById(R.id.tv_confirm);
            if (!TextUtils.isEmpty(buttonText)) {
                cancelTv.setText(buttonText);
            } else if (0 != buttonTextId) {
                cancelTv.setText(buttonTextId);
            }
            cancelTv.setOnClickListener(v -> dismiss());
        }
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Resource id form, ignored whenever a non-empty string tip has been set.
     */
    public void setTip(int id) {
        this.tipId = id;
    }

    public void setButtonText(String text) {
        this.buttonText = text;
    }

    public void setButtonText(int id) {
        this.buttonTextId = id;
    }

    @Override
    public boolean getCanCancel() {
        return true;
    }

    @Override
    public boolean getCanTouchOutSide() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
