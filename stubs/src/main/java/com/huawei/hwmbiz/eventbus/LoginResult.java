package com.huawei.hwmbiz.eventbus;

/**
 * Stand-in for the meeting SDK's LoginResult (vendor AAR, not served): the account a login succeeded with.
 */
public class LoginResult {
    private String userUuid;
    private String account;
    private String thirdAccount;
    private String userName;

    public LoginResult setUserUuid(String param) {
        this.userUuid = param;
        return this;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public LoginResult setAccount(String param) {
        this.account = param;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public LoginResult setThirdAccount(String param) {
        this.thirdAccount = param;
        return this;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public LoginResult setUserName(String param) {
        this.userName = param;
        return this;
    }

    public String getUserName() {
        return userName;
    }
}
