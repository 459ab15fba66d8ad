package com.huawei.hwmcommonui.ui.popup.dialog.progressbar;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the meeting SDK's ProgressBarDialog (vendor AAR, not served): a download progress
 * with the file name, a cancel and a "go on in the background" button.
 */
public class ProgressBarDialog extends Dialog {
    private final ProgressBar progressBar;

    private final TextView fileName;

    private final Button cancelButton;

    private final Button backgroundButton;

    public ProgressBarDialog(Activity activity, boolean cancelable, String title) {
        super(activity);
        setCancelable(cancelable);
        if (title != null) {
            setTitle(title);
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        fileName = new TextView(activity);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        cancelButton = new Button(activity);
        cancelButton.setText(android.R.string.cancel);
        backgroundButton = new Button(activity);
        backgroundButton.setText(android.R.string.ok);
        layout.addView(fileName);
        layout.addView(progressBar);
        layout.addView(cancelButton);
        layout.addView(backgroundButton);
        setContentView(layout);
    }

    public void setProgress(int percentage) {
        progressBar.setProgress(percentage);
    }

    public void setDownloadedFileName(String name) {
        fileName.setText(name);
    }

    public void setCancelButtonListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setDownloadBackgroundButtonClickListener(View.OnClickListener listener) {
        backgroundButton.setOnClickListener(listener);
    }
}
