/*
 * Stand-in for RetrofitUrlManager's me.jessyan.retrofiturlmanager.RetrofitUrlManager (not
 * served). with(builder) adds an interceptor that, for a request with a "Domain-Name" header,
 * swaps the request's scheme, host and port for those of the URL put under that name (and drops
 * the header); other requests pass unchanged. With debug on, each swap is logged.
 */
package me.jessyan.retrofiturlmanager;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager {

    public static final String DOMAIN_NAME = "Domain-Name";
    private static final String TAG = "RetrofitUrlManager";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new HashMap<>();
    private boolean debug;

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(this::swapDomain);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public synchronized void putDomain(String domainName, String domainUrl) {
        domains.put(domainName, HttpUrl.get(domainUrl));
    }

    private Response swapDomain(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String name = request.header(DOMAIN_NAME);
        HttpUrl domain;
        synchronized (this) {
            domain = name == null ? null : domains.get(name);
        }
        if (name == null) {
            return chain.proceed(request);
        }
        Request.Builder swapped = request.newBuilder().removeHeader(DOMAIN_NAME);
        if (domain != null) {
            HttpUrl url = request.url().newBuilder().scheme(domain.scheme()).host(domain.host()).port(domain.port()).build();
            swapped.url(url);
            if (debug) {
                Log.d(TAG, "Domain-Name " + name + ": " + request.url() + " -> " + url);
            }
        }
        return chain.proceed(swapped.build());
    }
}
