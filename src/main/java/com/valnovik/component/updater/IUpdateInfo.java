package com.valnovik.component.updater;

/**
 * What the updater needs to know of an update: the package to fetch, where to keep it, its text,
 * whether it is forced, and its size and MD5 to check the download.
 */
public interface IUpdateInfo {

    String getDownloadUrl();

    String getSaveApkPath();

    String getDesc();

    boolean isForceUpdate();

    long getFileSize();

    String getMD5();
}
