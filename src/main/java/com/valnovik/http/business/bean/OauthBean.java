/*
 * Wraps OAuth token fields under the oauth key; expires_in is boxed, so it stays null when absent.
 */
package com.valnovik.http.business.bean;

public class OauthBean {
    public OauthInfo oauth;

    public static class OauthInfo {
        public String token_type;         //bearer
        public Integer expires_in;        //7199
        public String scope;
        public String refresh_token;
        public String access_token;
    }
}
