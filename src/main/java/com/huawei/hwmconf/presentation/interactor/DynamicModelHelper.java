/*
 * Shows a progress dialog while dynamic models download, at most once while the ConfUIState flag
 * stays set. It links the dialog to DynamicModelManager by registering a progress listener whose
 * callbacks post each UI update to the main thread. The three ways the dialog closes (cancel
 * button, background button, download finish) each clear the manager's listener before dismissing,
 * so later callbacks cannot reach a closed dialog. Only cancel also stops the download.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.app.Activity;
import android.view.View;

import com.huawei.hwmbiz.dynamicmodel.DynamicModelManager;
import com.huawei.hwmbiz.util.ResourceUtils;
import com.huawei.hwmcommonui.ui.popup.dialog.progressbar.ProgressBarDialog;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmlogger.HCLog;

public class DynamicModelHelper {
    static final String TAG = DynamicModelHelper.class.getSimpleName();

    /**
     * The guards run in order: the manager's show flag, then a null activity, then the
     * already-shown flag. Any one of them returning early means no dialog and no listener
     * registration.
     */
    public static void checkModelDynamicDownload(Activity activity) {
        if (!DynamicModelManager.getInstance().isShowProgressDialog()) {
            HCLog.i(TAG, "<DynamicModel> do not show dialog");
            return;
        }

        if (activity == null) {
            return;
        }

        if (ConfUIState.getInstance().hasDynamicDownloadDialogShown()) {
            return;
        }

        HCLog.i(TAG, "show dynamic download dialog");
        // The flag is set before the dialog is built, so a repeat call returns at the check above.
        // Nothing here clears the flag.
        ConfUIState.getInstance().setDynamicDownloadDialogShown(true);
        final ProgressBarDialog dialog = new ProgressBarDialog(activity, false, null);
        dialog.setCancelButtonListener(new CancelClickListener(dialog));
        dialog.setDownloadBackgroundButtonClickListener(new DownloadBackgroundClickListener(dialog));

         DynamicModelManager manager = DynamicModelManager.getInstance();
         DynamicModelManager.OnDownloadProgressChangedListener listener
                = new DynamicModelManager.OnDownloadProgressChangedListener() {
                    @Override
                    public void onCurProgressChanged(int percentage) {
                        // The dialog is a view, so each update is posted to the main thread. The
                        // percentage goes through unchanged.
                        HwmContext.getInstance().runOnMainThread(() -> dialog.setProgress(percentage));
                    }

                    @Override
                    public void onDownloadingModelsChanged(String downLoadingModel) {
                        // The model identifier is used as a string resource name, which turns it
                        // into the display text shown in the dialog.
                        String downLoadingName = ResourceUtils
                            .getStringResByName(downLoadingModel, "com.huawei.CloudLink");
                        HwmContext.getInstance().runOnMainThread(() -> dialog.setDownloadedFileName(downLoadingName));
                    }

                    @Override
                    public void onFinish() {
                        HCLog.i(TAG, "<DynamicModel> pre meeting check onFinish");
                        // Unregistering before the dismiss is posted stops any later progress
                        // callbacks from touching the dialog.
                        manager.setOnDownloadProgressChangedListener(null);
                        HwmContext.getInstance().runOnMainThread(() -> dialog.dismiss());
                    }
                };
         // The listener is registered before show(), so progress from the first callback onward
         // reaches the dialog.
         manager.setOnDownloadProgressChangedListener(listener);
         dialog.show();
    }

    static final class CancelClickListener implements View.OnClickListener {
        final ProgressBarDialog dialog;

        CancelClickListener(ProgressBarDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The listener is cleared before cancel(), so nothing the cancel triggers reaches the
            // dialog being dismissed.
            DynamicModelManager.getInstance().setOnDownloadProgressChangedListener(null);
            DynamicModelManager.getInstance().cancel();
            dialog.dismiss();
            HCLog.i(TAG, "<DynamicModel> user cancel model downloading");
        }
    }

    static final class DownloadBackgroundClickListener implements View.OnClickListener {
        final ProgressBarDialog dialog;

        DownloadBackgroundClickListener(ProgressBarDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Only the listener is detached and cancel() is not called, so the download continues
            // without a visible dialog.
            DynamicModelManager.getInstance().setOnDownloadProgressChangedListener(null);
            dialog.dismiss();
        }
    }
}
