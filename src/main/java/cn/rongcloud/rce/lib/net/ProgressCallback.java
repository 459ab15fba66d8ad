package cn.rongcloud.rce.lib.net;

/**
 * Progress of an upload or download, in percent.
 */
public interface ProgressCallback {
    void onProgress(int progress);
}
