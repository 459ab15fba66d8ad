/*
 * Shared base for the demo dialogs. It holds one lazily created loading dialog and a helper that
 * closes both that dialog and the fragment once an SDK call finishes.
 */
package com.valnovik.hwmeeting.demo.view.base;

import androidx.fragment.app.DialogFragment;

import com.valnovik.hwmeeting.weight.LoadingDialog;

/**
 * 演示页面的弹框基类：提交时显示加载框，完成后连同弹框一起关闭。
 */
public class BaseDialogFragment extends DialogFragment {
    private LoadingDialog loadingDialog;

    public void showLoading() {
        // Without an attached Activity there is no window to host the dialog, so the call does
        // nothing.
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.loading();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void doDismissDialogAndFragment() {
        dismissLoading();
        if (isAdded()) {
            // SDK callbacks can arrive after state has been saved; dismissAllowingStateLoss closes
            // the dialog then without throwing. The isAdded check skips a fragment that is already
            // gone.
            dismissAllowingStateLoss();
        }
    }
}
