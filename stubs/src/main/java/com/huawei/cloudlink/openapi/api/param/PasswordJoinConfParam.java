package com.huawei.cloudlink.openapi.api.param;

/**
 * Stand-in for the meeting SDK's PasswordJoinConfParam (vendor AAR, not served): joining with the
 * conference id and, where it has one, its password.
 */
public class PasswordJoinConfParam extends JoinConfParam {
    private String password;

    @Override
    public PasswordJoinConfParam setConfId(String param) {
        super.setConfId(param);
        return this;
    }

    public PasswordJoinConfParam setPassword(String param) {
        this.password = param;
        return this;
    }

    public String getPassword() {
        return password;
    }
}
