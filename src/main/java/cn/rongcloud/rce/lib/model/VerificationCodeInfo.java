package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * The token a checked verification code gives.
 */
public class VerificationCodeInfo {
    @SerializedName("verify_token")
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
