package com.valnovik.xhttp.response;

/**
 * A finished download: where the file came from, where it was saved and how many bytes it has.
 */
public class DownloadInfo {

    public final String url;
    public final String savePath;
    public final long length;

    public DownloadInfo(String url, String savePath, long length) {
        this.url = url;
        this.savePath = savePath;
        this.length = length;
    }
}
