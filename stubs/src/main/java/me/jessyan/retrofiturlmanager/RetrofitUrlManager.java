/*
 * Stand-in for RetrofitUrlManager's me.jessyan.retrofiturlmanager.RetrofitUrlManager (not served):
 * switches a request's base URL by a "Domain-Name" header. with() adds the interceptor that
 * replaces the request's scheme, host and port by those registered for the header's domain name.
 */
package me.jessyan.retrofiturlmanager;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {

    private static final String DOMAIN_NAME = "Domain-Name";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new HashMap<>();
    private boolean debug;

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> chain.proceed(process(chain.request())));
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public synchronized void putDomain(String domainName, String domainUrl) {
        domains.put(domainName, HttpUrl.get(domainUrl));
    }

    private synchronized Request process(Request request) {
        String name = request.header(DOMAIN_NAME);
        HttpUrl domain = name == null ? null : domains.get(name);
        if (domain == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder().scheme(domain.scheme()).host(domain.host()).port(domain.port()).build();
        if (debug) {
            Log.d("RetrofitUrlManager", "new url: " + url);
        }
        return request.newBuilder().removeHeader(DOMAIN_NAME).url(url).build();
    }
}
