package com.garvotor.eaccount3.bean;

/**
 * Verifies the signed-in user again, by password ("pwd") or face ("face", with its bizToken).
 */
public class VerifyPasswordReq {
    public String userId;
    public String type;
    public String token;

    public VerifyPasswordReq(String userId, String type) {
        this.userId = userId;
        this.type = type;
    }

    public VerifyPasswordReq(String userId, String type, String token) {
        this(userId, type);
        this.token = token;
    }
}
