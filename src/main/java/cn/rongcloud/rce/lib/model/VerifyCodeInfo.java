/*
 * Holds one verification code string, read and written through a plain getter and setter.
 */
package cn.rongcloud.rce.lib.model;

/**
 * A sent verification code.
 */
public class VerifyCodeInfo {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
