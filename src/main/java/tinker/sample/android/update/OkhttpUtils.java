/*
 * Sends a JSON POST that carries app identification headers and, when the asynchronous reply holds
 * body.clientVersionInfo.downloadUrl, starts a download of that URL into the external storage
 * root. The reply arrives on an OkHttp worker thread, so the download start is posted to the main
 * looper, where DownloadUtil's callback Handler is created and its progress messages are logged.
 */
package tinker.sample.android.update;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dx168.patchsdk.utils.DownloadUtil;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpUtils {
    private String TAG = "OkhttpUtils";


    private TinkerAppInfoBean mAppInfoBean;

    private final Gson gson;


    private static volatile OkhttpUtils okhttpUtil;
    private Context context;


    public OkhttpUtils(Context context, TinkerAppInfoBean bean) {
        this.context = context;
        this.mAppInfoBean = bean;
        gson = new Gson();
    }

    /**
     * Builds a new instance on every call and overwrites the static field with it, so each caller
     * gets its own object holding the given context and bean.
     */
    public static OkhttpUtils getInstance(Context context, TinkerAppInfoBean bean) {
        okhttpUtil = new OkhttpUtils(context, bean);
        return okhttpUtil;
    }

    public void post(String url, String data) {

        // Each post builds a fresh OkHttpClient with default settings, and enqueue returns at
        // once, leaving the reply to the callback below.
        getOkHttpClient().newCall(getRequest(url, data)).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "update check request failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A body that is not JSON throws JSONException, which is caught below, so the
                    // download is skipped.
                    JSONObject obj = new JSONObject(response.body().string());
                    //body
                    if (obj.has("body")) {
                        JSONObject bodyObject = obj.optJSONObject("body");
                        if (bodyObject != null && bodyObject.has("clientVersionInfo")) {
                            JSONObject clientVersionObj = bodyObject.optJSONObject("clientVersionInfo");
                            // All three levels must be present and be objects before downloadUrl
                            // is read; otherwise the reply is silently ignored.
                            if (clientVersionObj != null && clientVersionObj.has("downloadUrl")) {
                                String downloadUrl = clientVersionObj.getString("downloadUrl");
                                Object versionCode = clientVersionObj.get("versionCode");
                                downLoadFile(downloadUrl, Environment.getExternalStorageDirectory().getAbsolutePath());
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //获取OKHttpClient
    private OkHttpClient getOkHttpClient() {
        OkHttpClient client;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        client = builder.build();
        return client;
    }

    //获取Request
    private Request getRequest(String url, String data) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // Appending an empty string turns a null data argument into the text "null" rather than
        // failing.
        RequestBody body = RequestBody.create(mediaType, data + "");
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(body);
        // Both header values come from the bean passed to the constructor, so that bean must be
        // non-null before post is called.
        builder.addHeader("data-authorization", mAppInfoBean.getBase64());
        builder.addHeader("data-application", mAppInfoBean.getAppId());
        Request request = builder.build();
        return request;
    }


    private void downLoadFile(final String downloadUrl, final String downloadPath) {
        // The no-argument Handler created inside run binds to the current thread's Looper, and
        // OkHttp's worker threads have none, so the download has to start on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadUtil.download(downloadUrl, downloadPath, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Codes other than 0 to 3 fall through the switch without any logging.
                        switch (msg.what) {
                            case 1: // cancelled
                                Log.e("DL", "cancel thread id:" + msg.obj);
                                break;
                            case 2: // finished
                                Log.e("DL", "finish filepath:" + msg.obj);
                                break;
                            case 3: // progress
                                Log.e("DL", "downloading:" + msg.obj + "%");
                                break;
                            case 0: // error
                                Log.e("DL", "onError :" + msg.obj);
                                break;
                        }
                    }
                });
            }
        });
    }

}
