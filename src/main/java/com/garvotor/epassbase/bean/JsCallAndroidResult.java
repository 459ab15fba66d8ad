package com.garvotor.epassbase.bean;

/**
 * What the Epass H5 pages hand back through jsCallBackApp once a user has signed in there.
 */
public class JsCallAndroidResult {

    private String headerAuthorization;
    private String usk;
    private String loginName;
    private String userId;

    public String getHeaderAuthorization() {
        return headerAuthorization;
    }

    public void setHeaderAuthorization(String headerAuthorization) {
        this.headerAuthorization = headerAuthorization;
    }

    public String getUsk() {
        return usk;
    }

    public void setUsk(String usk) {
        this.usk = usk;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
