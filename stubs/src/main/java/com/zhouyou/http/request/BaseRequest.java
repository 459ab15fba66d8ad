/*
 * Stand-in for RxEasyHttp's com.zhouyou.http.request.BaseRequest (not served): one HTTP request,
 * made with the okhttp client of EasyHttp. A URL without a scheme is put after the base URL; the
 * common headers and parameters come first, the request's own after. It is retried on network
 * failure as EasyHttp says. The answer is parsed into the callback's type: String gets the body
 * as it is, any other type is read from the body's JSON (Gson).
 */
package com.zhouyou.http.request;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected String baseUrl;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();
    protected int retryCount;

    public BaseRequest(String url) {
        this.url = url;
        EasyHttp http = EasyHttp.getInstance();
        baseUrl = http.getBaseUrl();
        retryCount = http.getRetryCount();
        headers.put(http.getCommonHeaders());
        params.put(http.getCommonParams());
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    /** The request's full URL. */
    protected HttpUrl httpUrl() {
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        HttpUrl resolved = base == null ? null : base.resolve(url);
        if (resolved == null) {
            throw new IllegalArgumentException("not a URL: " + url + " (base " + baseUrl + ")");
        }
        return resolved;
    }

    protected abstract Request.Builder build();

    private Request request() {
        Request.Builder builder = build();
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    /** The body of the answer, retrying network failures. */
    private String call() throws ApiException {
        EasyHttp http = EasyHttp.getInstance();
        for (int attempt = 0; ; attempt++) {
            try (Response response = http.getOkHttpClient().newCall(request()).execute()) {
                ResponseBody body = response.body();
                String text = body == null ? "" : body.string();
                if (!response.isSuccessful()) {
                    throw new ApiException("HTTP " + response.code() + ": " + text, response.code());
                }
                return text;
            } catch (IOException e) {
                if (attempt >= retryCount) {
                    throw new ApiException(e, ApiException.ERROR_NETWORK);
                }
                try {
                    Thread.sleep(http.getRetryDelay() + (long) attempt * http.getRetryIncreaseDelay());
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    throw new ApiException(interrupted, ApiException.ERROR_NETWORK);
                }
            }
        }
    }

    /**
     * This stub reads the whole body into the type. By default the library expects a JSON wrapper
     * with code, msg and data, fails when the code does not mark success, and passes on only the
     * data.
     */
    private <T> T parse(String body, Type type) throws ApiException {
        if (type == String.class) {
            return (T) body;
        }
        try {
            return new Gson().fromJson(body, type);
        } catch (JsonParseException e) {
            throw new ApiException(e, ApiException.ERROR_PARSE);
        }
    }

    public <T> Observable<T> execute(Class<T> clazz) {
        return Observable.fromCallable(() -> this.<T>parse(call(), clazz))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Disposable execute(CallBack<T> callBack) {
        callBack.onStart();
        Type type = callBack.getType();
        return Observable.fromCallable(() -> this.<T>parse(call(), type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    callBack.onSuccess(result);
                    callBack.onCompleted();
                }, error -> {
                    callBack.onError(error instanceof ApiException ? (ApiException) error : new ApiException(error, ApiException.ERROR_NETWORK));
                    callBack.onCompleted();
                });
    }
}
