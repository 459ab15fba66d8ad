/*
 * Adds a Cookie header to each request from the store that ResponseSetCookieIntercepter fills,
 * looking up the request's origin and path-prefix keys. When nothing is stored for the URL, it
 * sends the first pair of the RCE cookie from LocalStoreUtils, and with neither the request goes
 * on unchanged.
 */
package cn.rongcloud.common.net.interceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valnovik.base.util.LocalStoreUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookies kept for the request's longest stored path prefix; with none kept, the
 * enterprise-IM cookie that the gateway's login handed over (LocalStoreUtils' RCE cookie).
 */
public class AddCookiesInterceptor implements Interceptor {

    private final SharedPreferences sp;

    public AddCookiesInterceptor(Context context) {
        sp = context.getSharedPreferences(ResponseSetCookieIntercepter.COOKIE_STORE, Context.MODE_PRIVATE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cookie = null;
        String[] keys = ResponseSetCookieIntercepter.prefixes(request.url());
        for (int i = keys.length - 1; i >= 0 && TextUtils.isEmpty(cookie); i--) {
            cookie = sp.getString(keys[i], null);
        }
        if (TextUtils.isEmpty(cookie) && !TextUtils.isEmpty(LocalStoreUtils.getRceCookie())) {
            // Only the first name=value pair is sent: "sid=1; Path=/" gives "sid=1".
            cookie = LocalStoreUtils.getRceCookie().split(";", 2)[0];
        }
        if (!TextUtils.isEmpty(cookie)) {
            // Replaces any Cookie header the request already had.
            request = request.newBuilder().header("Cookie", cookie).build();
        }
        return chain.proceed(request);
    }
}
