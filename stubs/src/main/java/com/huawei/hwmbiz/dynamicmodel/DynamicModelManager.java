package com.huawei.hwmbiz.dynamicmodel;

/**
 * Stand-in for the meeting SDK's DynamicModelManager (vendor AAR, not served): the stand-in has no
 * models to download, so no progress dialog is asked for.
 */
public class DynamicModelManager {
    private static final DynamicModelManager INSTANCE = new DynamicModelManager();

    private OnDownloadProgressChangedListener listener;

    public static DynamicModelManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowProgressDialog() {
        return false;
    }

    public void setOnDownloadProgressChangedListener(OnDownloadProgressChangedListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface OnDownloadProgressChangedListener {
        void onCurProgressChanged(int percentage);

        void onDownloadingModelsChanged(String downLoadingModel);

        void onFinish();
    }
}
