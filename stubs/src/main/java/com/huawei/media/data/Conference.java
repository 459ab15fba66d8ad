package com.huawei.media.data;

/**
 * Stand-in for the meeting SDK's data-conference engine (vendor AAR, not served): keeps the local
 * IP it is given; no media.
 */
public class Conference {
    private static final Conference INSTANCE = new Conference();

    private String localIp;

    public static Conference getInstance() {
        return INSTANCE;
    }

    public void SetLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public String getLocalIp() {
        return localIp;
    }
}
