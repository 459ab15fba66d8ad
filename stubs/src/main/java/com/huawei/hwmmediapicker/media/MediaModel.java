package com.huawei.hwmmediapicker.media;

/**
 * Stand-in for the meeting SDK's MediaModel (vendor AAR, not served): a picked picture or video
 * file.
 */
public class MediaModel {
    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
