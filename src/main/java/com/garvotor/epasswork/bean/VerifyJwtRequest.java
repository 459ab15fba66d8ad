package com.garvotor.epasswork.bean;

/**
 * Body of api/jwt/verify: the JWT an app holds and the app it was made for.
 */
public class VerifyJwtRequest {
    public String createAppId;
    public String jwt;

    public VerifyJwtRequest(String createAppId, String jwt) {
        this.createAppId = createAppId;
        this.jwt = jwt;
    }
}
