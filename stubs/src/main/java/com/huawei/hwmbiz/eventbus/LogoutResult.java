package com.huawei.hwmbiz.eventbus;

/**
 * Stand-in for the meeting SDK's LogoutResult (vendor AAR, not served): the account that logged out.
 */
public class LogoutResult {
    private String userUuid;
    private String account;
    private String thirdAccount;

    public LogoutResult setUserUuid(String param) {
        this.userUuid = param;
        return this;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public LogoutResult setAccount(String param) {
        this.account = param;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public LogoutResult setThirdAccount(String param) {
        this.thirdAccount = param;
        return this;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }
}
