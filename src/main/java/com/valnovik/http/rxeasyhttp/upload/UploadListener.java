package com.valnovik.http.rxeasyhttp.upload;

import java.util.List;

/**
 * The outcome of an upload, on the main thread: the server's answers, or why it failed.
 */
public interface UploadListener {
    void fail(String msg);

    void sucess(List<String> message);
}
