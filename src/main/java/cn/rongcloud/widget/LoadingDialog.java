/*
 * Wraps a non-cancelable Dialog that shows a centered spinner, built through create and chained
 * setters. show and dismiss check the current state first, so repeated calls do nothing.
 */
package cn.rongcloud.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A "please wait" spinner over the screen.
 */
public class LoadingDialog {

    private final Dialog dialog;
    private final LinearLayout layout;

    private LoadingDialog(Context context) {
        dialog = new Dialog(context);
        layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        // 20dp of padding; at density 2.0 that is 40 px.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        dialog.setContentView(layout);
        // Back press does not close it unless setCancellable(true) is called.
        dialog.setCancelable(false);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    /** A line of text beside the spinner. */
    public LoadingDialog setDetailLabel(String label) {
        TextView text = new TextView(dialog.getContext());
        text.setText(label);
        // Each call appends another TextView after the spinner, so calling it twice shows two
        // labels.
        layout.addView(text);
        return this;
    }

    public LoadingDialog setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public LoadingDialog show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
