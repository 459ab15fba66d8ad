/*
 * Stand-in for the patch SDK's com.dx168.patchsdk.utils.DownloadUtil (not served): downloads a
 * URL with okhttp into a folder, on a worker thread, and tells the handler: what 3 = progress
 * (obj = percent), 2 = finished (obj = file path), 0 = error (obj = message).
 */
package com.dx168.patchsdk.utils;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadUtil {

    public static final int MSG_ERROR = 0;
    public static final int MSG_FINISH = 2;
    public static final int MSG_PROGRESS = 3;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void download(final String url, final String dirPath, final Handler handler) {
        new Thread(() -> {
            try {
                handler.obtainMessage(MSG_FINISH, fetch(url, dirPath, handler).getAbsolutePath()).sendToTarget();
            } catch (Exception e) {
                handler.obtainMessage(MSG_ERROR, e.toString()).sendToTarget();
            }
        }, "patch-download").start();
    }

    private static File fetch(String url, String dirPath, Handler handler) throws IOException {
        HttpUrl httpUrl = HttpUrl.get(url);
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dirPath);
        }
        List<String> segments = httpUrl.pathSegments();
        String name = segments.get(segments.size() - 1);
        File file = new File(dir, name.isEmpty() ? "download" : name);
        try (Response response = CLIENT.newCall(new Request.Builder().url(httpUrl).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != lastPercent && percent >= 0) {
                        lastPercent = percent;
                        handler.obtainMessage(MSG_PROGRESS, percent).sendToTarget();
                    }
                }
            }
        }
        return file;
    }
}
