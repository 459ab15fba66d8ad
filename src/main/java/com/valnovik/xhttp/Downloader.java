/*
 * Observable.fromCallable defers the whole request until subscription, and each new subscription
 * downloads and rewrites the file again. The request runs blocking on whatever scheduler the
 * subscriber picks.
 */
package com.valnovik.xhttp;

import com.valnovik.xhttp.response.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one URL to a file. The Observable emits one DownloadInfo when the file is complete,
 * or an error; nothing is fetched until it is subscribed.
 */
public class Downloader {

    /**
     * One client is shared by all instances, so downloads share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final String savePath;

    private Downloader(Builder builder) {
        this.url = builder.url;
        this.savePath = builder.savePath;
    }

    public Observable<DownloadInfo> download() {
        return Observable.fromCallable(() -> {
            File file = new File(savePath);
            File parent = file.getParentFile();
            // parent is null when savePath has no directory part; a failed mkdirs ends the
            // Observable with this IOException.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx answer fails before the output stream is opened, so an existing file
                // at savePath is left untouched.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("code:" + response.code() + " url:" + url);
                }
                long length = 0;
                // FileOutputStream truncates any existing file, and an error mid-copy leaves a
                // partial file behind.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        length += n;
                    }
                }
                // length is the count of bytes actually copied, not the server's Content-Length.
                return new DownloadInfo(url, savePath, length);
            }
        });
    }

    public static class Builder {
        private final String url;
        private final String savePath;

        public Builder(String url, String savePath) {
            this.url = url;
            this.savePath = savePath;
        }

        public Downloader build() {
            return new Downloader(this);
        }

        public Observable<DownloadInfo> download() {
            return build().download();
        }
    }
}
