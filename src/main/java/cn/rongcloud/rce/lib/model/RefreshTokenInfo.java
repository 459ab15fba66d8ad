/*
 * Holds a single token string, read and written through a plain getter and setter.
 */
package cn.rongcloud.rce.lib.model;

/**
 * A renewed IM token.
 */
public class RefreshTokenInfo {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
