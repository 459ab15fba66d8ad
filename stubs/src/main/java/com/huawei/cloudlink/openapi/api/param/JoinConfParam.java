/*
 * Chained setters store join options unchecked and return this; unset fields stay null or false.
 */
package com.huawei.cloudlink.openapi.api.param;

/**
 * Stand-in for the meeting SDK's JoinConfParam (vendor AAR, not served): a conference to join.
 */
public class JoinConfParam {
    private String confId;
    private String nickname;
    private boolean cameraOn;
    private boolean micOn;

    public JoinConfParam setConfId(String param) {
        this.confId = param;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public JoinConfParam setNickname(String param) {
        this.nickname = param;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public JoinConfParam setCameraOn(boolean param) {
        this.cameraOn = param;
        return this;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public JoinConfParam setMicOn(boolean param) {
        this.micOn = param;
        return this;
    }

    public boolean isMicOn() {
        return micOn;
    }
}
