package com.huawei.hwmbiz.login.api;

import com.huawei.hwmsdk.enums.AuthServerType;

/**
 * Stand-in for the meeting SDK's SsoAuthParam (vendor AAR, not served): an SSO login.
 */
public class SsoAuthParam {
    private String domain;
    private String code;
    private AuthServerType authServerType;

    public SsoAuthParam setDomain(String param) {
        this.domain = param;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public SsoAuthParam setCode(String param) {
        this.code = param;
        return this;
    }

    public String getCode() {
        return code;
    }

    public SsoAuthParam setAuthServerType(AuthServerType param) {
        this.authServerType = param;
        return this;
    }

    public AuthServerType getAuthServerType() {
        return authServerType;
    }
}
