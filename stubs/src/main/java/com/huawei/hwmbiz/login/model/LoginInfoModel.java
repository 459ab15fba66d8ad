package com.huawei.hwmbiz.login.model;

/**
 * Stand-in for the meeting SDK's LoginInfoModel (vendor AAR, not served): the login states,
 * stored by ordinal in LoginStatusCache (UN_LOGIN first, as the cache starts at 0).
 */
public class LoginInfoModel {
    public enum LoginStatus {
        UN_LOGIN,
        LOGINING,
        LOGIN_SUCCESS
    }
}
