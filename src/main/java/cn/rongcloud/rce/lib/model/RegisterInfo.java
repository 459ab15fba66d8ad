package cn.rongcloud.rce.lib.model;

/**
 * A visitor account just registered: its id and IM token.
 */
public class RegisterInfo {
    private String id;
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
