/*
 * A lazily created singleton that collects four base URLs through chained setters and, in init,
 * builds one ServiceFactory per URL. init must run after the setters, because each factory keeps
 * the URL it was created with. The factory getters return null until init runs, and setting a URL
 * later changes nothing until init is called again.
 */
package com.valnovik.http.business;

import com.valnovik.http.business.interceptor.HxyApiInterceptor;
import com.valnovik.http.business.interceptor.MpApiInterceptor;
import com.valnovik.xhttp.ServiceFactory;

public class HXYApiConfig {

    private String apiUrl;
    private String apiNewsUrl;
    private String apiHxyOAFwservicesUrl;
    private String apiHxyOAExtendsUrl;

    private ServiceFactory commonFactory;
    private ServiceFactory newsFactory;
    private ServiceFactory hxyOAFwservicesFactory;
    private ServiceFactory hxyOAExtendsFactory;

    private HXYApiConfig() {
    }

    public static HXYApiConfig getInstance() {
        // The Holder class is loaded, and the instance built, on the first call; JVM class
        // initialization runs only once, so every caller gets the same instance.
        return HXYApiConfig.Holder.INSTANCE;
    }

    public HXYApiConfig setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
        return this;
    }

    public HXYApiConfig setApiNewsUrl(String apiNewsUrl) {
        this.apiNewsUrl = apiNewsUrl;
        return this;
    }

    public HXYApiConfig setApiHxyOAFwservicesUrl(String apiHxyOAFwservicesUrl) {
        this.apiHxyOAFwservicesUrl = apiHxyOAFwservicesUrl;
        return this;
    }

    public HXYApiConfig setApiHxyOAExtendsUrl(String apiHxyOAExtendsUrl) {
        this.apiHxyOAExtendsUrl = apiHxyOAExtendsUrl;
        return this;
    }

    public void init() {
        // Only the common factory uses HxyApiInterceptor; the other three use MpApiInterceptor,
        // each listed after the ExceptionInterceptor that BaseServiceFactory adds.
        commonFactory = BaseServiceFactory.create(apiUrl, new HxyApiInterceptor());
        newsFactory = BaseServiceFactory.create(apiNewsUrl, new MpApiInterceptor());
        hxyOAFwservicesFactory = BaseServiceFactory.create(apiHxyOAFwservicesUrl, new MpApiInterceptor());
        hxyOAExtendsFactory = BaseServiceFactory.create(apiHxyOAExtendsUrl, new MpApiInterceptor());
    }

    public String getApiNewsUrl() {
        return apiNewsUrl;
    }

    public ServiceFactory getCommonFactory() {
        return commonFactory;
    }

    public ServiceFactory getNewsFactory() {
        return newsFactory;
    }

    public ServiceFactory getHxyOAFwservicesFactory() {
        return hxyOAFwservicesFactory;
    }

    public ServiceFactory getHxyOAExtendsFactory() {
        return hxyOAExtendsFactory;
    }

    private static class Holder {
        private static final HXYApiConfig INSTANCE = new HXYApiConfig();
    }
}
