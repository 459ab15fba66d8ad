/*
 * Wraps OkHttp to call a JSON service rooted at a base URL, download and upload files, and turn
 * replies into typed callback results. The constructor builds two clients. The first carries the
 * cookie and logging interceptors and serves API calls, uploads and the query-string download. The
 * second is bare and serves the cached file download. The GET, POST, PUT and DELETE helpers append
 * a relative path to the base URL, enqueue the call asynchronously and pass each reply to
 * handleResponse. handleResponse reads the callback's generic type argument by reflection to
 * choose a Gson target, and reports result codes to the RceInterceptor. Request tags let
 * cancelRequest find matching calls on both clients' dispatchers.
 */
package cn.rongcloud.rce.lib.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import cn.rongcloud.common.net.interceptor.AddCookiesInterceptor;
import cn.rongcloud.common.net.interceptor.ResponseSetCookieIntercepter;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.RceInterceptor;
import cn.rongcloud.rce.lib.event.Event;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.GsonResultInfo;
import cn.rongcloud.rce.lib.utils.Utils;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import io.rong.common.RLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import org.greenrobot.eventbus.EventBus;

/**
 * Requests run asynchronously on OkHttp's dispatcher threads, so every Callback, ResultCallback
 * and interceptor method is invoked off the caller's thread. The exception is argument errors in
 * the post overloads, which are reported synchronously.
 */
public class HttpClientHelper {
    private static final String TAG = "HttpClientHelper";
    public static final int DEFAULT_OFFSET = 0;
    public static final int DEFAULT_LIMIT = Integer.MAX_VALUE;
    private static final String TAG_HTTP = "EASY_HTTP";
    /**
     * Media type used for every JSON body sent by the post, put and delete helpers.
     */
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private String BASE_URL;
    /**
     * Built in initOkHttpClient with serializeNulls, so a map entry whose value is null is sent as
     * a JSON null rather than being dropped.
     */
    private Gson gson;
    private OkHttpClient okHttpClient;
    private OkHttpClient downloadClient;
    private RceInterceptor interceptor;
    private Context context;
    private static final String RCE_COOKIE_STORE = "cookieStore";
    /**
     * Loaded lazily; getCookie reloads it on every call, and clearAllCookie loads it only if it is
     * still null.
     */
    private SharedPreferences cookieSp;

    /**
     * Both clients and the Gson instance exist once the constructor returns. The context is kept
     * for SharedPreferences and the cache and download directories.
     */
    public HttpClientHelper(Context context, String baseUrl, RceInterceptor interceptor) {
        this.BASE_URL = baseUrl;
        this.interceptor = interceptor;
        this.context = context;
        initOkHttpClient(context);
        initDownloadClient(context);
    }

    /**
     * Application interceptors run in the order they are added. The logging interceptor therefore
     * sees each request after the two cookie interceptors have handled it.
     */
    private void initOkHttpClient (Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new ResponseSetCookieIntercepter(context))
                .addInterceptor(new AddCookiesInterceptor(context))
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(XLog::i).setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(loggingInterceptor);
        RLog.e("HttpClientHelper", "HttpClientHelper初始化");
        okHttpClient = builder.build();
        // Raises OkHttp's per-host concurrency limit from its default of 5 to 10 for API calls.
        okHttpClient.dispatcher().setMaxRequestsPerHost(10);
        gson = new GsonBuilder().serializeNulls().create();
    }

    /**
     * Unlike the API client, this client has no cookie or logging interceptors and allows 60
     * seconds to connect instead of 15.
     */
    private void initDownloadClient (Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS);
        RLog.e("HttpClientHelper", "HttpClientHelper Download 初始化");
        downloadClient = builder.build();
        downloadClient.dispatcher().setMaxRequestsPerHost(10);
    }

    /**
     * Removes every key in the cookie store; apply() writes the change to disk asynchronously.
     */
    public void clearAllCookie() {
        if (cookieSp == null) cookieSp = context.getSharedPreferences(RCE_COOKIE_STORE, Context.MODE_PRIVATE);
        cookieSp.edit().clear().apply();
    }

    /**
     * Works like get, except that no "Connection: close" header is added and a network failure is
     * neither logged nor passed to the interceptor.
     */
    public <T> void getToken(String url, Map<String, String> arguments, final Callback<T> callback) {
        HttpUrl parse = HttpUrl.parse(BASE_URL + url);
        HttpUrl.Builder urlBuilder = parse.newBuilder();
        if (arguments != null) {
            for (Map.Entry<String, String> entry : arguments.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(urlBuilder.build()).build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null){
                    callback.onFail(RceErrorCode.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(url, call, response, callback);
            }
        });
    }

    /**
     * The cookie is looked up under the base URL normalised through URI. It returns null both when
     * no entry exists and when the stored value is an empty string.
     */
    public String getCookie() {
        URI uri = URI.create(BASE_URL);
        cookieSp = context.getSharedPreferences(RCE_COOKIE_STORE, Context.MODE_PRIVATE);
        String cookie =  cookieSp.getString(uri.toString(), "");
        if (cookie != null && !cookie.isEmpty()) {
            return cookie;
        } else {
            return null;
        }
    }

    /**
     * Existence is decided by the file name alone, inside the directory from getFileDirectory.
     */
    public boolean checkFileExists(String url, String filename) {
        File file = getFilePath(filename);
        return file.exists();
    }

    /**
     * The path is the disk cache directory, then "file", then the file name. This is the same
     * location that downloadFile writes to and checks.
     */
    public File getFilePath(String filename) {
        File fileDirectory = getFileDirectory();
        return new File(fileDirectory, filename);
    }

    public File getFileDirectory() {
        return new File(Utils.getFileDiskCacheDir(context), "file");
    }

    /**
     * Downloads from an absolute URL into the cache directory, reusing an existing file as a
     * finished download. On success the callback receives the absolute path. The request is tagged
     * with its URL, so cancelRequest(url) can stop it.
     */
    public void downloadFile(final String url, final String filename, final Callback callback, ProgressCallback progressCallback) {
        final File fileDirectory = getFileDirectory();
        final File file = getFilePath(filename);
        // A cached hit completes synchronously on the caller's thread: progress jumps straight to
        // 100, then the path is delivered.
        if (file.exists()) {
            RLog.e(TAG, "download file,file already exists ,path:" + file.getAbsolutePath());
            if (progressCallback != null) {
                progressCallback.onProgress(100);
            }
            if (callback != null) {
                callback.onSuccess(file.getAbsolutePath());
            }
            return;
        }
        // A local copy of the reference, so a progress-enabled client built below never replaces
        // the shared field.
        OkHttpClient downloadClient = HttpClientHelper.this.downloadClient;
        if (progressCallback != null) {
            // newBuilder copies the interceptor lists but shares the dispatcher and connection
            // pool. Clearing the copy leaves the shared client untouched, and calls made on the
            // copy stay visible to cancelRequest through downloadClient.dispatcher().
            OkHttpClient.Builder builder = downloadClient.newBuilder();
            builder.networkInterceptors().clear();
            // The network interceptor swaps in a ProgressResponseBody that wraps the real body, so
            // progress is reported as the body is read below.
            downloadClient = builder.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), progressCallback))
                            .build();
                }
            }).build();
        }
        HttpUrl parse = HttpUrl.parse(url);
        HttpUrl.Builder urlBuilder = parse.newBuilder();
        downloadClient.newCall(new Request.Builder().url(urlBuilder.build()).tag(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null){
                    callback.onFail(RceErrorCode.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // For a non-2xx reply, the HTTP status is mapped through RceErrorCode.valueOf and
                // the response is closed before the failure is reported.
                if (!response.isSuccessful()) {
                    response.close();
                    if (callback != null){
                        callback.onFail(RceErrorCode.valueOf(response.code()));
                    }
                    return;
                }
                if (response.body() == null) {
                    if (callback != null){
                        callback.onFail(RceErrorCode.NETWORK_ERROR);
                    }
                    return;
                }
                // Creates the cache directory tree on the first download, because FileOutputStream
                // cannot create missing parent directories.
                if (!fileDirectory.exists()) {
                    fileDirectory.mkdirs();
                }
                InputStream is = null;
                // The body is copied in 2048-byte chunks until read returns -1 at end of stream.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    response.body().contentLength();
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    if (callback != null){
                        callback.onSuccess(file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                    if (callback != null) {
                        callback.onFail(RceErrorCode.NETWORK_ERROR);
                    }
                } finally {
                    // Both streams are closed on every path, and each close failure is caught
                    // separately so one cannot stop the other from closing.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Downloads with query arguments through the cookie-carrying API client, saving to the
     * attachment download directory under the given name. On success the callback receives null
     * rather than a path. Nothing in onResponse runs unless a callback was supplied.
     */
    public void downloadFile(final String url, final String filename, final Map<String, String> arguments, final Callback callback,ProgressCallback progressCallback){
        OkHttpClient downloadClient;
        if (progressCallback != null) {
            // The progress client is a per-call copy of okHttpClient. It shares that client's
            // dispatcher, so the URL tag on this request can be cancelled through cancelRequest or
            // cancelAllRequest.
            downloadClient = this.okHttpClient.newBuilder().addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), progressCallback))
                            .build();
                }
            }).build();
        }else {
            downloadClient = this.okHttpClient;
        }
        HttpUrl parse = HttpUrl.parse(url);
        HttpUrl.Builder urlBuilder = parse.newBuilder();
        // addQueryParameter percent-encodes each key and value. For example, {"q": "a b"} becomes
        // "?q=a%20b".
        if (arguments != null) {
            for (Map.Entry<String, String> entry : arguments.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        downloadClient.newCall(new Request.Builder().url(urlBuilder.build()).tag(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null){
                    callback.onFail(RceErrorCode.NETWORK_ERROR);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    if (!response.isSuccessful()) {
                        response.close();
                        callback.onFail(RceErrorCode.valueOf(response.code()));
                        return;
                    }
                    BufferedSink buffer = null;
                    try {
                        BufferedSource source = response.body().source();
                        // The sink opens the target file for writing, replacing any earlier file
                        // of the same name.
                        buffer = Okio.buffer(Okio.sink(new File(Utils.getAttachDownloadDir(context), filename)));
                        // readAll drains the whole response body into the file sink before the
                        // sink is flushed and closed.
                        source.readAll(buffer);
                        buffer.flush();
                        buffer.close();
                        source.close();
                        callback.onSuccess(null);
                    } catch (Exception e) {
                        callback.onFail(RceErrorCode.NETWORK_ERROR);
                    } finally {
                        response.close();
                        if (buffer != null) {
                            try {
                                buffer.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends a multipart form. File values become file parts typed with fileType, and all other
     * values are cast to String. A value of any other type throws ClassCastException, which is
     * reported through the outer catch. The raw okhttp3.Callback receives the untouched Response,
     * so no envelope decoding happens here.
     */
    public void uploadFile(String tag, final String url, final Map<String, Object> arguments, String fileType, final okhttp3.Callback callback, ProgressCallback progressCallback) {
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            Iterator<String> iterator = arguments.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (arguments.get(key) instanceof File) {
                    File file = (File) arguments.get(key);
                    // Each file is read entirely into memory, then copied into a byte array for
                    // its part. Memory use therefore grows with the file size.
                    Buffer pictureBuffer = new Buffer();
                    Source fileSource = Okio.source(file);
                    try {
                        pictureBuffer.writeAll(fileSource);
                    } finally {
                        // Closes the file source even when reading fails part way.
                        fileSource.close();
                    }
                    builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse(fileType), pictureBuffer.readByteArray()));
                } else {
                    builder.addFormDataPart(key, (String) arguments.get(key));
                }
            }
            RequestBody RequestBody;
            // ProgressRequestBody wraps the finished multipart body, so every part, not only the
            // files, goes through it.
            if (progressCallback != null) {
                RequestBody = new ProgressRequestBody(builder.build(), progressCallback);
            } else {
                RequestBody = builder.build();
            }
            Request request = new Request.Builder().url(url).tag(tag).post(RequestBody).build();
            OkHttpClient.Builder newBuilder = okHttpClient.newBuilder();
            // A per-call copy of okHttpClient that shares its dispatcher, so the given tag is
            // reachable by cancelRequest and cancelAllRequest.
            OkHttpClient uploadClient = newBuilder.writeTimeout(60L, TimeUnit.SECONDS).build();
            uploadClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    callback.onResponse(call, response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Errors while building the request are reported with a null Call because no call was
            // created. Non-IO exceptions are wrapped so they fit onFailure's IOException
            // parameter.
            callback.onFailure(null, e instanceof IOException ? (IOException) e : new IOException(e));
        }
    }

    /**
     * A null or empty tag cancels nothing. Otherwise, queued and running calls on both dispatchers
     * whose request tag equals the given one are cancelled. This covers calls made on client
     * copies, since those share these dispatchers.
     */
    public void cancelRequest(final String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : downloadClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : downloadClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

    }

    /*------------------------------------------------GET----------------------------------*/
    public interface Callback<T> {
        /**
         * handleResponse reads the type argument from the implementing class's first generic
         * interface. An implementation must therefore be a class, such as an anonymous one, that
         * implements this interface with a concrete type argument.
         */
        void onSuccess(T o);

        /**
         * The code is either an HTTP status or a server body code mapped through RceErrorCode, or
         * NETWORK_ERROR or ARGUMENT_ERROR set locally.
         */
        void onFail(RceErrorCode code);
    }

    /**
     * The same type-argument rule as Callback applies, because the matching handleResponse
     * overload reads it the same way.
     */
    public interface ResultCallback<T> {
        void onSuccess(T o);

        /**
         * The second argument carries the decoded result when the server reports a failure code in
         * a result envelope. It is null for HTTP, network, parse and argument errors.
         */
        void onFail(RceErrorCode code, T o);
    }


    /*
    * get 请求
    *
    * */
    public <T> void get(final String url, Callback<T> callback) {
        get(url, null, callback);
    }

    /**
     * Each argument becomes an encoded query parameter on the base URL plus the path. The
     * "Connection: close" header asks the server not to keep the connection open after the reply.
     */
    public <T> void get(final String url, Map<String, String> arguments, final Callback<T> callback) {
        HttpUrl parse = HttpUrl.parse(BASE_URL + url);
        HttpUrl.Builder urlBuilder = parse.newBuilder();
        if (arguments != null) {
            for (Map.Entry<String, String> entry : arguments.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().addHeader("Connection", "close").url(urlBuilder.build()).build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // When no callback was given, a network failure is dropped silently and the
                // interceptor is not told.
                if (callback != null) {
                    printException(url, e);
                    callback.onFail(RceErrorCode.NETWORK_ERROR);
                    interceptor.interceptError(BASE_URL + url, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(url, call, response, callback);
            }
        });
    }

    /*
     * post 请求
     *
     * */
    public <T> void post(final String url, Callback<T> callback) {
        // The cast picks the String overload; a bare null would be ambiguous between the Map and
        // String versions.
        post(url, (String) null, callback);
    }

    public <T> void post(final String url, Map<String, ? extends Object> arguments, Callback<T> callback) {
        // A null map is sent as an empty body, not as the JSON text "null".
        post(url, arguments == null ? null : gson.toJson(arguments), callback);
    }

    public <T> void post(final String url, Map<String, ? extends Object> arguments, ResultCallback<T> callback) {
        post(url, arguments == null ? null : gson.toJson(arguments), callback);
    }

    /**
     * An unusable URL makes Request.Builder.url throw IllegalArgumentException. That is reported
     * as ARGUMENT_ERROR synchronously on the caller's thread, and nothing is enqueued. A null
     * argument string becomes an empty JSON body.
     */
    public <T> void post(final String url, String arguments, final Callback<T> callback) {
        RequestBody requestBody;
        Request.Builder RequestBuilder = new Request.Builder();
        try {
            RequestBuilder.url(BASE_URL + url);
            requestBody = RequestBody.create(JSON, arguments == null ? "" : arguments);
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            }
            printException(BASE_URL + url, e);
            return;
        }
        RequestBuilder.post(requestBody);
        Call call = okHttpClient.newCall(RequestBuilder.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "post failure");
                if (callback != null) {
                    printException(url, e);
                    callback.onFail(RceErrorCode.NETWORK_ERROR);
                    interceptor.interceptError(BASE_URL + url, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(url, call, response, callback);
            }
        });
    }

    /**
     * Identical to the Callback version, except that failures also pass a null result.
     */
    public <T> void post(final String url, String arguments, final ResultCallback<T> callback) {
        RequestBody requestBody;
        Request.Builder RequestBuilder = new Request.Builder();
        try {
            RequestBuilder.url(BASE_URL + url);
            requestBody = RequestBody.create(JSON, arguments == null ? "" : arguments);
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR, null);
            }
            printException(BASE_URL + url, e);
            return;
        }
        RequestBuilder.post(requestBody);
        Call call = okHttpClient.newCall(RequestBuilder.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "post failure");
                if (callback != null) {
                    printException(url, e);
                    callback.onFail(RceErrorCode.NETWORK_ERROR, null);
                    interceptor.interceptError(BASE_URL + url, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(url, call, response, callback);
            }
        });
    }

    /**
     * The request is tagged with the relative path, not the full URL. Calling cancelRequest with
     * that same path string cancels it.
     */
    public <T> void postByTag(final String url, String arguments, final ResultCallback<T> callback) {
        RequestBody requestBody;
        Request.Builder RequestBuilder = new Request.Builder();
        try {
            RequestBuilder.url(BASE_URL + url);
            requestBody = RequestBody.create(JSON, arguments == null ? "" : arguments);
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onFail(RceErrorCode.ARGUMENT_ERROR, null);
            }
            printException(BASE_URL + url, e);
            return;
        }
        RequestBuilder.post(requestBody);
        final Request request = RequestBuilder.tag(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "post failure");
                if (callback != null) {
                    printException(url, e);
                    callback.onFail(RceErrorCode.NETWORK_ERROR, null);
                    interceptor.interceptError(BASE_URL + url, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(url, call, response, callback);
            }
        });
    }

    /**
     * Gson turns a null map into the JSON text "null", which becomes the request body.
     */
    public <T> void put(final String url, Map<String, ? extends Object> arguments, final Callback<T> callback) {
        String json = gson.toJson(arguments);
        put(url, json, callback);
    }

    public <T> void put(final String url, String arguments, final Callback<T> callback) {
        RequestBody requestBody = RequestBody.create(JSON, arguments);
        Request request = new Request.Builder().url(BASE_URL + url).put(requestBody).build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    printException(url, e);
                    callback.onFail(RceErrorCode.NETWORK_ERROR);
                    interceptor.interceptError(BASE_URL + url, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(url, call, response, callback);
            }
        });
    }

    public <T> void delete(final String url, final Callback<T> callback) {
        delete(url, null, callback);
    }

    /**
     * With arguments, the map is sent as a JSON body on the DELETE; without them, a bodyless
     * DELETE is sent.
     */
    public <T> void delete(final String url, Map<String, ? extends Object> arguments, final Callback<T> callback) {
        Request.Builder delBuilder = new Request.Builder().url(BASE_URL + url);
        if (arguments != null) {
            String argu = gson.toJson(arguments);
            RequestBody requestBody = RequestBody.create(JSON, argu);
            delBuilder.delete(requestBody);
        } else {
            delBuilder.delete();
        }
        okHttpClient.newCall(delBuilder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    printException(url, e);
                    callback.onFail(RceErrorCode.NETWORK_ERROR);
                    interceptor.interceptError(BASE_URL + url, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(url, call, response, callback);
            }
        });
    }

    /**
     * A non-2xx reply fails with the mapped HTTP status. Otherwise the callback's type argument T
     * picks the decoding. When T is exactly GsonBaseInfo, the whole envelope is parsed and
     * delivered. Any other T is parsed as GsonResultInfo<T>, and only its result field is
     * delivered. Every parsed reply, success included, is then reported to the interceptor with
     * its body code.
     */
    private <T> void handleResponse(String url, Call call, Response response, Callback<T> callback) {
        if (callback != null) {
            String requestUrl = response.request().url().toString();
            if (!response.isSuccessful()) {
                callback.onFail(RceErrorCode.valueOf(response.code()));
                interceptor.interceptError(RceErrorCode.valueOf(response.code()), requestUrl, null);
                response.close();
                return;
            }

            RceLog.i(TAG, "Load testing - onResponse() - success: " + requestUrl);
            // For a callback declared as new Callback<List<String>>(){...}, the first generic
            // interface is Callback<List<String>>, so t becomes List<String>. A callback without
            // that parameterised interface makes this cast throw.
            Type[] genericInterfaces = callback.getClass().getGenericInterfaces();
            Type type = genericInterfaces[0];
            Type t = ((ParameterizedType) type).getActualTypeArguments()[0];
            try {
                int code;
                if (t instanceof Class && t.equals(GsonBaseInfo.class)) {
                    GsonBaseInfo gsonBaseInfo = gson.fromJson(response.body().string(), GsonBaseInfo.class);
                    RceLog.i(TAG, "Load testing - ConvertToGson1 - success: " + requestUrl);
                    if (gsonBaseInfo.getCode() == (RceErrorCode.SUCCESS.getValue())) {
                        callback.onSuccess((T) gsonBaseInfo);
                    } else {
                        callback.onFail(RceErrorCode.valueOf(gsonBaseInfo.getCode(), gsonBaseInfo.getMsg()));
                    }
                    code = gsonBaseInfo.getCode();
                } else {
                    // Wrapping t in ResultType asks Gson for GsonResultInfo<t>, so the generic
                    // result field is built as the real type instead of a raw map. The body is
                    // streamed through charStream instead of being read into a string.
                    GsonResultInfo gsonResultInfo = gson.fromJson(new JsonReader(response.body().charStream()), new ResultType(t));
                    RceLog.i(TAG, "Load testing - ConvertToGson2 - success: " + requestUrl);
                    if (gsonResultInfo.getCode() == (RceErrorCode.SUCCESS.getValue())) {
                        callback.onSuccess((T) gsonResultInfo.getResult());
                    } else if (gsonResultInfo.getCode() == RceErrorCode.USER_NO_LOGIN.getValue()) {
                        EventBus.getDefault().post(new Event.OutLoginEvent());
                    } else {
                        callback.onFail(RceErrorCode.valueOf(gsonResultInfo.getCode(), gsonResultInfo.getMsg()));
                    }
                    code = gsonResultInfo.getCode();
                }
                interceptor.intercept(RceErrorCode.valueOf(code));
                interceptor.interceptError(RceErrorCode.valueOf(code), requestUrl, null);
            } catch (JsonSyntaxException e) {
                printException(requestUrl, e);
                callback.onFail(RceErrorCode.NETWORK_ERROR);
                interceptor.interceptError(RceErrorCode.valueOf(response.code()), requestUrl, e);
            } catch (IOException e) {
                printException(requestUrl, e);
                callback.onFail(RceErrorCode.NETWORK_ERROR);
                interceptor.interceptError(RceErrorCode.valueOf(response.code()), requestUrl, e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same steps as the Callback overload, with two differences. A failing body code
     * also hands the decoded result to onFail. The final interceptError call receives the HTTP
     * status rather than the body code.
     */
    private <T> void handleResponse(String url, Call call, Response response, ResultCallback<T> callback) {
        if (callback != null) {
            String requestUrl = response.request().url().toString();
            if (!response.isSuccessful()) {
                callback.onFail(RceErrorCode.valueOf(response.code()), null);
                interceptor.interceptError(RceErrorCode.valueOf(response.code()), requestUrl, null);
                response.close();
                return;
            }
            Type[] genericInterfaces = callback.getClass().getGenericInterfaces();
            Type type = genericInterfaces[0];
            Type t = ((ParameterizedType) type).getActualTypeArguments()[0];
            try {
                int code;
                if (t instanceof Class && t.equals(GsonBaseInfo.class)) {
                    GsonBaseInfo gsonBaseInfo = gson.fromJson(response.body().string(), GsonBaseInfo.class);
                    if (gsonBaseInfo.getCode() == (RceErrorCode.SUCCESS.getValue())) {
                        callback.onSuccess((T) gsonBaseInfo);
                    } else {
                        callback.onFail(RceErrorCode.valueOf(gsonBaseInfo.getCode(), gsonBaseInfo.getMsg()), null);
                    }
                    code = gsonBaseInfo.getCode();
                } else {
                    GsonResultInfo gsonResultInfo = gson.fromJson(new JsonReader(response.body().charStream()), new ResultType(t));
                    if (gsonResultInfo.getCode() == (RceErrorCode.SUCCESS.getValue())) {
                        callback.onSuccess((T) gsonResultInfo.getResult());
                    } else if (gsonResultInfo.getCode() == RceErrorCode.USER_NO_LOGIN.getValue()) {
                        EventBus.getDefault().post(new Event.OutLoginEvent());
                    } else {
                        callback.onFail(RceErrorCode.valueOf(gsonResultInfo.getCode(), gsonResultInfo.getMsg()), (T) gsonResultInfo.getResult());
                    }
                    code = gsonResultInfo.getCode();
                }
                interceptor.intercept(RceErrorCode.valueOf(code));
                interceptor.interceptError(RceErrorCode.valueOf(response.code()), requestUrl, null);
            } catch (JsonSyntaxException e) {
                printException(requestUrl, e);
                callback.onFail(RceErrorCode.NETWORK_ERROR, null);
                interceptor.interceptError(RceErrorCode.valueOf(response.code()), requestUrl, e);
            } catch (IOException e) {
                printException(requestUrl, e);
                callback.onFail(RceErrorCode.NETWORK_ERROR, null);
                e.printStackTrace();
                interceptor.interceptError(RceErrorCode.valueOf(response.code()), requestUrl, e);
            }
        }
    }

    /**
     * Renders the full stack trace to a string and writes it to both RceLog and XLog, prefixed
     * with the URL.
     */
    private void printException(String url, Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        RceLog.e(TAG, url + " exception : " + sw.toString());
        XLog.e(url + " exception : " + sw.toString());
        pw.close();
    }

    private static void httpLog(String msg, String url) {
    }

    /**
     * Cancels only calls on okHttpClient's dispatcher, which includes its per-call copies used for
     * uploads and query-string downloads. Calls on downloadClient keep running.
     */
    public void cancelAllRequest() {
        okHttpClient.dispatcher().cancelAll();
    }

    /**
     * A hand-built ParameterizedType meaning GsonResultInfo<type>. Gson needs it because the
     * element type is known only at run time, from the callback's declared type argument.
     */
    private static class ResultType implements ParameterizedType {
        private final Type type;

        public ResultType(Type type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            // Returns a fresh array on each call, so a caller that changes it cannot alter the
            // stored type.
            return new Type[]{type};
        }

        @Override
        public Type getOwnerType() {
            // No owner type is reported; the type is described only by its raw class and its
            // single argument.
            return null;
        }

        @Override
        public Type getRawType() {
            return GsonResultInfo.class;
        }
    }


}
