package com.valnovik.component.updater;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

/**
 * The update's screens on an activity: asks before downloading (a forced update can't be put off),
 * shows the download's progress, and installs the package when it is there. A silent download
 * starts without asking; the download notice is then shown only when asked for. Putting an update
 * off, or a failed download of an update that isn't forced, ends in {@link #onNoNeedUpdate()}.
 */
public class DefaultUpdateListener<T extends IUpdateInfo> {

    private final Activity activity;
    private boolean silentDownload;
    private boolean showDownloadNotice = true;
    private ProgressDialog progressDialog;

    public DefaultUpdateListener(Activity activity) {
        this.activity = activity;
    }

    public void setSilentDownload(boolean silentDownload) {
        this.silentDownload = silentDownload;
    }

    public void setShowDownloadNotice(boolean showDownloadNotice) {
        this.showDownloadNotice = showDownloadNotice;
    }

    /** No update to make, or the user put it off. */
    public void onNoNeedUpdate() {
    }

    public void onNeedUpdate(DefaultUpdater2<T> updater, T info) {
        if (silentDownload || activity == null || activity.isFinishing()) {
            updater.download();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(info.getDesc())
                .setCancelable(false)
                .setPositiveButton("立即更新", (dialog, which) -> updater.download());
        if (!info.isForceUpdate()) {
            builder.setNegativeButton("以后再说", (dialog, which) -> onNoNeedUpdate());
        }
        builder.show();
    }

    public void onDownloadStart(DefaultUpdater2<T> updater) {
        if ((silentDownload && !showDownloadNotice) || activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载新版本");
        progressDialog.setMax(100);
        progressDialog.setCancelable(!updater.getUpdateInfo().isForceUpdate());
        progressDialog.show();
    }

    public void onDownloadProgress(DefaultUpdater2<T> updater, long downloadSize, long fileSize) {
        if (progressDialog != null && fileSize > 0) {
            progressDialog.setProgress((int) (downloadSize * 100 / fileSize));
        }
    }

    public void onDownloadComplete(DefaultUpdater2<T> updater, File apk) {
        dismiss();
        AppUtils.installApp(apk);
    }

    public void onDownloadError(DefaultUpdater2<T> updater, Exception e) {
        dismiss();
        ToastUtils.showShort("下载失败：" + e.getMessage());
        if (!updater.getUpdateInfo().isForceUpdate()) {
            onNoNeedUpdate();
        }
    }

    private void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
