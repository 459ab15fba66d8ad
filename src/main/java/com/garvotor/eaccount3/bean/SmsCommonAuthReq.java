package com.garvotor.eaccount3.bean;

/**
 * Checks an SMS code sent by sendSmsForSin; authPara is the userToken it was sent for.
 */
public class SmsCommonAuthReq {
    public String authPara;
    public String verifyCode;
    public String authType;

    public void setAuthPara(String authPara) {
        this.authPara = authPara;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }
}
