package com.qiniu.android.storage;

/**
 * Stand-in for Qiniu's UploadManager (com.qiniu:qiniu-android-sdk, not served): the project only
 * builds it with its configuration; nothing of the project uploads through it.
 */
public final class UploadManager {
    private final Configuration configuration;

    public UploadManager(Configuration configuration) {
        this.configuration = configuration;
    }
}
