package com.huawei.hwmbiz.contact.cache;

/**
 * Stand-in for the meeting SDK's MyInfoModel (vendor AAR, not served): the logged-in user's own contact info.
 */
public class MyInfoModel {
    private String account;
    private String name;
    private String email;
    private String mobile;
    private String bindNum;

    public MyInfoModel setAccount(String param) {
        this.account = param;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public MyInfoModel setName(String param) {
        this.name = param;
        return this;
    }

    public String getName() {
        return name;
    }

    public MyInfoModel setEmail(String param) {
        this.email = param;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public MyInfoModel setMobile(String param) {
        this.mobile = param;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public MyInfoModel setBindNum(String param) {
        this.bindNum = param;
        return this;
    }

    public String getBindNum() {
        return bindNum;
    }
}
