package com.valnovik.component.updater;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.valnovik.xhttp.download.DownloadListener;
import com.valnovik.xhttp.download.Downloader2;

import java.io.File;

/**
 * Runs one client update: with no package to fetch the listener hears onNoNeedUpdate; otherwise it
 * is asked (onNeedUpdate) and, once {@link #download()} is called, the package is fetched to the
 * info's save path, checked against its MD5 and handed to the listener to install. A package
 * already downloaded with the right MD5 is not fetched again.
 */
public class DefaultUpdater2<T extends IUpdateInfo> {

    private final Context context;
    private final T updateInfo;
    private DefaultUpdateListener<T> listener;
    private Downloader2 downloader;

    public DefaultUpdater2(Context context, T updateInfo) {
        this.context = context;
        this.updateInfo = updateInfo;
    }

    public void execute(DefaultUpdateListener<T> listener) {
        this.listener = listener;
        if (updateInfo == null || TextUtils.isEmpty(updateInfo.getDownloadUrl())) {
            listener.onNoNeedUpdate();
            return;
        }
        listener.onNeedUpdate(this, updateInfo);
    }

    public T getUpdateInfo() {
        return updateInfo;
    }

    /** True when the package at the save path is there and matches the info's MD5. */
    public boolean isDownloaded() {
        File apk = new File(updateInfo.getSaveApkPath());
        return apk.isFile() && !TextUtils.isEmpty(updateInfo.getMD5())
                && updateInfo.getMD5().equalsIgnoreCase(FileUtils.getFileMD5ToString(apk));
    }

    public void download() {
        File apk = new File(updateInfo.getSaveApkPath());
        if (isDownloaded()) {
            listener.onDownloadComplete(this, apk);
            return;
        }
        downloader = new Downloader2.Builder()
                .setDownloadPath(updateInfo.getDownloadUrl())
                .setSavePath(apk.getAbsolutePath())
                .setThreadCount(1)
                .setBreakPoint(true)
                .setDownloadListener(new DownloadListener() {
                    @Override
                    public void onStart() {
                        listener.onDownloadStart(DefaultUpdater2.this);
                    }

                    @Override
                    public void onUpdate(long downloadSize, long fileSize) {
                        listener.onDownloadProgress(DefaultUpdater2.this, downloadSize, fileSize);
                    }

                    @Override
                    public void onComplete() {
                        downloader = null;
                        if (!TextUtils.isEmpty(updateInfo.getMD5()) && !isDownloaded()) {
                            FileUtils.delete(apk);
                            listener.onDownloadError(DefaultUpdater2.this, new Exception("安装包校验失败"));
                            return;
                        }
                        listener.onDownloadComplete(DefaultUpdater2.this, apk);
                    }

                    @Override
                    public void onCancel() {
                        downloader = null;
                    }

                    @Override
                    public void onError(Exception e) {
                        downloader = null;
                        listener.onDownloadError(DefaultUpdater2.this, e);
                    }
                })
                .build(context);
        downloader.execute();
    }

    public void cancel() {
        if (downloader != null) {
            downloader.cancel();
            downloader = null;
        }
    }
}
