/*
 * A singleton factory for the voice API, based on the bare gateway URL, which is read at each
 * getBaseUrl call.
 */
package com.valnovik.http.business;

import com.valnovik.http.business.interceptor.MpApiInterceptor;

import java.util.List;

import okhttp3.Interceptor;

public class VoiceApiServiceFactory extends BaseServiceFactory{
    private VoiceApiServiceFactory() {
    }

    public static VoiceApiServiceFactory getInstance() {
        return VoiceApiServiceFactory.Holder.INSTANCE;
    }

    @Override
    public List<Interceptor> getInterceptors() {
        // The inherited list already holds ExceptionInterceptor, so MpApiInterceptor is listed
        // second; read and write timeouts are not overridden here.
        List<Interceptor> interceptors = super.getInterceptors();
        interceptors.add(new MpApiInterceptor());
        return interceptors;
    }

    @Override
    public String getBaseUrl() {
        return VoiceApiConfig.getInstance().getApiUrl();
    }

    private static class Holder {
        private static final VoiceApiServiceFactory INSTANCE = new VoiceApiServiceFactory();
    }

}
