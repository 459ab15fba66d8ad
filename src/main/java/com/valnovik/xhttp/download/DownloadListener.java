package com.valnovik.xhttp.download;

/**
 * Progress of a {@link Downloader2}, called on the main thread.
 */
public interface DownloadListener {

    void onStart();

    void onUpdate(long downloadSize, long fileSize);

    void onComplete();

    void onCancel();

    void onError(Exception e);
}
