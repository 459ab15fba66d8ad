/*
 * Builds a multipart POST from the stored form parameters and one local file, sends it
 * asynchronously through a single shared OkHttp client, and reports the outcome to an
 * UploadListener. The setters return this, so options can be chained between the constructor and
 * upload. upload checks the file, optionally shows a non-cancelable progress dialog, then enqueues
 * the call. Both network callbacks hop back to the main thread through a Handler, close the dialog
 * there, and only then call the listener.
 */
package com.valnovik.http.rxeasyhttp.upload;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file as a multipart form (the file under its parameter name, beside the form
 * parameters and with the given headers) and hands the server's answer back. A "please wait"
 * dialog shows meanwhile unless the caller asks for none (dismissDialog).
 */
public class HttpUploadServer {

    /**
     * One client serves every instance, so all uploads share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final String url;
    private final String filePath;
    private boolean dismissDialog;
    private Map<String, String> headers = new HashMap<>();
    private Map<String, String> params = new HashMap<>();
    private String fileParamName = "file";
    private int responseType;

    public HttpUploadServer(Context context, String url, String filePath) {
        this.context = context;
        this.url = url;
        this.filePath = filePath;
    }

    public HttpUploadServer setDismissDialog(boolean dismissDialog) {
        this.dismissDialog = dismissDialog;
        return this;
    }

    /**
     * The map is kept by reference, not copied, and must not be null, since upload iterates it.
     */
    public HttpUploadServer setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public HttpUploadServer setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public HttpUploadServer setFileParamName(String fileParamName) {
        this.fileParamName = fileParamName;
        return this;
    }

    /** How the answer is handed back: 0, its body as text. */
    public HttpUploadServer setResponseType(int responseType) {
        this.responseType = responseType;
        return this;
    }

    public void upload(UploadListener listener) {
        Handler ui = new Handler(Looper.getMainLooper());
        File file = new File(filePath);
        // Checked before any dialog is shown, so a missing path or a directory fails at once, on
        // the calling thread, without a network call.
        if (!file.isFile()) {
            listener.fail("file not found: " + filePath);
            return;
        }
        ProgressDialog dialog = null;
        if (!dismissDialog) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("正在上传...");
            dialog.setCancelable(false);
            dialog.show();
        }
        // A final copy is needed because the callbacks capture it, and dialog itself is reassigned
        // above.
        final ProgressDialog shown = dialog;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue());
        }
        // The file part goes last, after the form fields, whose own order follows HashMap
        // iteration and is not fixed.
        body.addFormDataPart(fileParamName, file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ui.post(() -> {
                    dismiss(shown);
                    listener.fail(e.getMessage());
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's worker thread, before posting, because
                // string() reads from the network; only plain values are captured for the
                // main-thread block.
                String text = response.body() == null ? "" : response.body().string();
                boolean ok = response.isSuccessful();
                int code = response.code();
                ui.post(() -> {
                    dismiss(shown);
                    // ok covers any 2xx code; for example, a 404 with body "x" reaches fail as
                    // "code:404 x".
                    if (ok) {
                        listener.sucess(Collections.singletonList(text));
                    } else {
                        listener.fail("code:" + code + " " + text);
                    }
                });
            }
        });
    }

    private static void dismiss(ProgressDialog dialog) {
        // Skips a dialog that is null because none was shown, and one that is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
