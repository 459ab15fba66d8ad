package com.huawei.hwmbiz.login.api;

/**
 * Stand-in for the meeting SDK's AppIdAuthParam (vendor AAR, not served): an app-id login with the signature the app's server issued.
 */
public class AppIdAuthParam {
    private String userName;
    private String thirdUserId;
    private String userEmail;
    private String signature;
    private long expireTime;
    private String nonce;

    public AppIdAuthParam setUserName(String param) {
        this.userName = param;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public AppIdAuthParam setThirdUserId(String param) {
        this.thirdUserId = param;
        return this;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public AppIdAuthParam setUserEmail(String param) {
        this.userEmail = param;
        return this;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public AppIdAuthParam setSignature(String param) {
        this.signature = param;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public AppIdAuthParam setExpireTime(long param) {
        this.expireTime = param;
        return this;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public AppIdAuthParam setNonce(String param) {
        this.nonce = param;
        return this;
    }

    public String getNonce() {
        return nonce;
    }
}
