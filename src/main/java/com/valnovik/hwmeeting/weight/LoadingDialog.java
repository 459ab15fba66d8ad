/*
 * Wraps a progress layout in a dialog the user cannot close, so only code closes it, through
 * loadSuccess or loadFail. The loading call shows it and sets the message.
 */
package com.valnovik.hwmeeting.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valnovik.hwmeeting.R;

/**
 * 会议操作的加载框：loading 显示，成功、失败或取消时关闭。
 */
public class LoadingDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView tvMessage;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_loading_dialog);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressBar = findViewById(R.id.pb_loading);
        tvMessage = findViewById(R.id.tv_loading_message);
    }

    /**
     * Calling this again while the dialog is shown only resets the text. The first show() runs
     * onCreate, which fills progressBar and tvMessage before they are used below.
     */
    public void loading() {
        if (!isShowing()) {
            show();
        }
        progressBar.setVisibility(View.VISIBLE);
        tvMessage.setText(R.string.meeting_loading);
    }

    public void loadSuccess() {
        dismiss();
    }

    /**
     * This does the same as loadSuccess: both only dismiss.
     */
    public void loadFail() {
        dismiss();
    }
}
