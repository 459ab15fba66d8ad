/*
 * Holds the body of one sign-in step as public fields, each with a setter that only assigns, so
 * unset fields stay null. The outer fields name the chain, module and request. authPara is a
 * separate object whose fields carry the proof the step uses, ranging from password, SMS and OTP
 * codes to face, voice and gesture keys. EpassAuthSDK.loginAuth takes the same values as separate
 * arguments, including an AuthParaBean, but no entityId.
 */
package com.garvotor.eaccount3.bean;

/**
 * Body of one sign-in step: the chain and module it answers, and the proof the user gives.
 */
public class LoginAuthReq {
    public String authChainCode;
    public String authModuleCode;
    public String lck;
    public String requestNumber;
    public String entityId;
    public String requestType;
    /**
     * Held by reference, so filling the bean before or after setAuthPara gives the request the
     * same object.
     */
    public AuthParaBean authPara;

    public void setAuthChainCode(String authChainCode) {
        this.authChainCode = authChainCode;
    }

    public void setAuthModuleCode(String authModuleCode) {
        this.authModuleCode = authModuleCode;
    }

    public void setLck(String lck) {
        this.lck = lck;
    }

    public void setRequestNumber(String requestNumber) {
        this.requestNumber = requestNumber;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setAuthPara(AuthParaBean authPara) {
        this.authPara = authPara;
    }

    /**
     * This type shares some field names with AuthExecuteReq.AuthParaBean but is a different type,
     * so one cannot be passed where the other is expected.
     */
    public static class AuthParaBean {
        public String loginName;
        public String password;
        public String smsCode;
        public String otpCode;
        /**
         * There is an entityId both here and on the outer request, and setting one does not set
         * the other.
         */
        public String entityId;
        public String voiceKey;
        public String gestureKey;
        public String faceKey;
        public String bizToken;
        public String temporaryCheck;
        public String smsToken;
        /**
         * newPassword sits beside password, so one step can carry both.
         */
        public String newPassword;
        public String usk;
        public String account;

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }

        public void setOtpCode(String otpCode) {
            this.otpCode = otpCode;
        }

        public void setEntityId(String entityId) {
            this.entityId = entityId;
        }

        public void setVoiceKey(String voiceKey) {
            this.voiceKey = voiceKey;
        }

        public void setGestureKey(String gestureKey) {
            this.gestureKey = gestureKey;
        }

        public void setFaceKey(String faceKey) {
            this.faceKey = faceKey;
        }

        public void setBizToken(String bizToken) {
            this.bizToken = bizToken;
        }

        public void setTemporaryCheck(String temporaryCheck) {
            this.temporaryCheck = temporaryCheck;
        }

        public void setSmsToken(String smsToken) {
            this.smsToken = smsToken;
        }

        public void setNewPassword(String newPassword) {
            this.newPassword = newPassword;
        }

        public void setUsk(String usk) {
            this.usk = usk;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
