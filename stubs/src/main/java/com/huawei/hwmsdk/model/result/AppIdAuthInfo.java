package com.huawei.hwmsdk.model.result;

/**
 * Stand-in for the meeting SDK's AppIdAuthInfo (vendor AAR, not served): the account of an app-id login.
 */
public class AppIdAuthInfo {
    private String thirdUserId;
    private String userName;
    private String userEmail;

    public AppIdAuthInfo setThirdUserId(String param) {
        this.thirdUserId = param;
        return this;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public AppIdAuthInfo setUserName(String param) {
        this.userName = param;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public AppIdAuthInfo setUserEmail(String param) {
        this.userEmail = param;
        return this;
    }

    public String getUserEmail() {
        return userEmail;
    }
}
