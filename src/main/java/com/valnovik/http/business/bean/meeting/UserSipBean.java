package com.valnovik.http.business.bean.meeting;

public class UserSipBean {
    /**
       name: string;
       email: string;
       account?: string;
       sip?: string;
     */
    public String name;
    public String email;
    public String account;
    /**
     * Null when absent, as with account, so guard before use.
     */
    public String sip;
}
