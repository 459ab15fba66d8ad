package cn.rongcloud.common.net.interceptor;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the cookies a server sets, in the "cookieStore" preferences, under the answer's origin
 * and each of its path prefixes (a cookie applies below its path), so that AddCookiesInterceptor
 * sends them again and HttpClientHelper.getCookie finds them by its base URL.
 */
public class ResponseSetCookieIntercepter implements Interceptor {

    static final String COOKIE_STORE = "cookieStore";

    private final SharedPreferences sp;

    public ResponseSetCookieIntercepter(Context context) {
        sp = context.getSharedPreferences(COOKIE_STORE, Context.MODE_PRIVATE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> cookies = response.headers("Set-Cookie");
        if (!cookies.isEmpty()) {
            StringBuilder value = new StringBuilder();
            for (String cookie : cookies) {
                if (value.length() > 0) {
                    value.append("; ");
                }
                value.append(cookie.split(";", 2)[0]);
            }
            SharedPreferences.Editor editor = sp.edit();
            for (String key : prefixes(response.request().url())) {
                editor.putString(key, value.toString());
            }
            editor.apply();
        }
        return response;
    }

    /** "scheme://host:port", then that with each leading part of the path. */
    static String[] prefixes(HttpUrl url) {
        List<String> segments = url.pathSegments();
        String[] keys = new String[segments.size()];
        StringBuilder key = new StringBuilder(url.scheme() + "://" + url.host() + ":" + url.port());
        keys[0] = key.toString();
        for (int i = 0; i < segments.size() - 1; i++) {
            key.append('/').append(segments.get(i));
            keys[i + 1] = key.toString();
        }
        return keys;
    }
}
