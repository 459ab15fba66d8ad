/*
 * A singleton whose API URL is the MPApiConfig gateway URL, read at each call; init does nothing.
 */
package com.valnovik.http.business;

public class MeetingApiConfig {

    private MeetingApiConfig() {
    }

    public static MeetingApiConfig getInstance() {
        return MeetingApiConfig.Holder.INSTANCE;
    }

    public String getApiUrl() {
        // Reflects later changes to the gateway immediately.
        return MPApiConfig.getGatewayUrl();
    }

    public void init() {
    }

    private static class Holder {
        private static final MeetingApiConfig INSTANCE = new MeetingApiConfig();
    }
}
