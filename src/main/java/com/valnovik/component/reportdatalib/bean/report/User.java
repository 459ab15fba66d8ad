/*
 * Describes the user a report belongs to, stored as JSON through UserConverter. Every field starts
 * null and is filled by its setter.
 */
package com.valnovik.component.reportdatalib.bean.report;

import java.util.Map;

/**
 * The user a report belongs to: account, names, organization, and how and when they logged in.
 */
public class User {
    String userId;
    String username;
    String realname;
    String departName;
    String orgPath;
    String qyName;
    String userLoginMode;
    String userLoginTime;
    /**
     * Free-form extra values, serialized with Gson. When they are read back as Object, Gson turns
     * numbers into Double, so a stored 3 comes back as 3.0 and Integer casts fail.
     */
    Map<String, Object> userDetails;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getOrgPath() {
        return orgPath;
    }

    public void setOrgPath(String orgPath) {
        this.orgPath = orgPath;
    }

    public String getQyName() {
        return qyName;
    }

    public void setQyName(String qyName) {
        this.qyName = qyName;
    }

    public String getUserLoginMode() {
        return userLoginMode;
    }

    public void setUserLoginMode(String userLoginMode) {
        this.userLoginMode = userLoginMode;
    }

    public String getUserLoginTime() {
        return userLoginTime;
    }

    public void setUserLoginTime(String userLoginTime) {
        this.userLoginTime = userLoginTime;
    }

    public Map<String, Object> getUserDetails() {
        return userDetails;
    }

    /**
     * Stores the given map itself rather than a copy.
     */
    public void setUserDetails(Map<String, Object> userDetails) {
        this.userDetails = userDetails;
    }
}
