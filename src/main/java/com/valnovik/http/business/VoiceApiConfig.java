/*
 * A singleton whose API URL is the MPApiConfig gateway URL, read at each call, so later gateway
 * changes show through; init does nothing.
 */
package com.valnovik.http.business;

public class VoiceApiConfig {

    private VoiceApiConfig() {
    }

    public static VoiceApiConfig getInstance() {
        return VoiceApiConfig.Holder.INSTANCE;
    }

    public String getApiUrl() {
        return MPApiConfig.getGatewayUrl();
    }

    public void init() {
    }

    private static class Holder {
        private static final VoiceApiConfig INSTANCE = new VoiceApiConfig();
    }
}
