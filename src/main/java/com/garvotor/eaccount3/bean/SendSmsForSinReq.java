package com.garvotor.eaccount3.bean;

/**
 * Asks for an SMS code for a user already verified by password or face (userToken).
 */
public class SendSmsForSinReq {
    public String username;
    public String userToken;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
