package com.huawei.hwmcommonui.ui.popup.container;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Stand-in for the meeting SDK's ContainerPopupBuilder (vendor AAR, not served): shows a content
 * view in a dialog at the bottom of the activity.
 */
public class ContainerPopupBuilder {
    private final Activity activity;

    private final IContentView contentView;

    private Dialog dialog;

    private boolean isEnableTouchEvent;

    public ContainerPopupBuilder(Activity activity, IContentView contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    public void setEnableTouchEvent(boolean enableTouchEvent) {
        isEnableTouchEvent = enableTouchEvent;
    }

    public void setLandscape(boolean isLandscape) {
        contentView.setLandscape(isLandscape);
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(activity);
            View view = (View) contentView;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(isEnableTouchEvent);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getContentHeight());
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses and forgets the dialog; a later show builds it again.
     */
    public void clear() {
        dismiss();
        dialog = null;
    }
}
