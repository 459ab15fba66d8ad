package com.huawei.cloudlink.openapi.api.param;

/**
 * Stand-in for the meeting SDK's LoginParam (vendor AAR, not served): an account login.
 */
public class LoginParam {
    private String account;
    private String password;

    public LoginParam setAccount(String param) {
        this.account = param;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public LoginParam setPassword(String param) {
        this.password = param;
        return this;
    }

    public String getPassword() {
        return password;
    }
}
