package cn.rongcloud.rce.lib.model;

/**
 * An upload token of the file server: the server, its domain and the token.
 */
public class MediaTokenInfo {
    private String server;
    private String domain;
    private String token;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
