/*
 * A singleton factory for the meeting API, with ExceptionInterceptor followed by MpApiInterceptor,
 * connect timeout 15, and a base URL rebuilt on each call.
 */
package com.valnovik.http.business;

import android.util.Log;

import com.valnovik.http.business.interceptor.MpApiInterceptor;

import java.util.List;

import okhttp3.Interceptor;

public class MeetingApiServiceFactory extends BaseServiceFactory{
    private MeetingApiServiceFactory() {
    }

    public static MeetingApiServiceFactory getInstance() {
        return MeetingApiServiceFactory.Holder.INSTANCE;
    }

    @Override
    public List<Interceptor> getInterceptors() {
        List<Interceptor> interceptors = super.getInterceptors();
        interceptors.add(new MpApiInterceptor());
        return interceptors;
    }

    @Override
    public String getBaseUrl() {
        // Concatenates the gateway and meeting path as they are now, so gateway "gw/" and path
        // "meet/" give "gw/meet/"; an unset path appends the text "null". The log line repeats the
        // same computation.
        Log.d("TAG", "getBaseUrl: "+MeetingApiConfig.getInstance().getApiUrl()+MPApiConfig.getHxyMeetingApi());
        return MeetingApiConfig.getInstance().getApiUrl()+MPApiConfig.getHxyMeetingApi();
    }

    private static class Holder {
        private static final MeetingApiServiceFactory INSTANCE = new MeetingApiServiceFactory();
    }

}
