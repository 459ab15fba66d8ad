package com.huawei.cloudlink.openapi.api.param;

/**
 * Stand-in for the meeting SDK's CallParam (vendor AAR, not served): a point-to-point call to start.
 */
public class CallParam {
    private String number;
    private String nickName;
    private boolean isVideo;

    public CallParam setNumber(String param) {
        this.number = param;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public CallParam setNickName(String param) {
        this.nickName = param;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public CallParam setVideo(boolean param) {
        this.isVideo = param;
        return this;
    }

    public boolean isVideo() {
        return isVideo;
    }
}
