package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * The file server: where files are uploaded and downloaded, and the largest file allowed (MB).
 */
public class MediaServerInfo {
    @SerializedName("upload_urls")
    private String uploadUrls;
    @SerializedName("download_urls")
    private String downloadUrls;
    @SerializedName("max_size")
    private int maxSize;

    public String getUploadUrls() {
        return uploadUrls;
    }

    public String getDownloadUrls() {
        return downloadUrls;
    }

    public int getMaxSize() {
        return maxSize;
    }
}
