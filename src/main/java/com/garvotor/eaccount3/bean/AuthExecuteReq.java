/*
 * Holds the body of one auxiliary authentication request as public fields with plain setters; the
 * nested AuthParaBean carries the proof. Each setter only assigns and checks nothing, so any field
 * left unset stays null.
 */
package com.garvotor.eaccount3.bean;

/**
 * Body of an aux-auth request (finger, face, gesture, voice, QR) for a signed-in user.
 */
public class AuthExecuteReq {
    public String authChainCode;
    public String authModuleCode;
    public String entityId;
    public String requestType;
    public String requestNumber;
    /**
     * epSessionKey and loginEntityId exist only in this request; LoginAuthReq has lck in their
     * place.
     */
    public String epSessionKey;
    public String loginEntityId;
    /**
     * Null until setAuthPara is called. The nested object is held by reference, so changes made to
     * it afterwards show in this request.
     */
    public AuthParaBean authPara;

    public void setAuthChainCode(String authChainCode) {
        this.authChainCode = authChainCode;
    }

    public void setAuthModuleCode(String authModuleCode) {
        this.authModuleCode = authModuleCode;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setRequestNumber(String requestNumber) {
        this.requestNumber = requestNumber;
    }

    public void setEpSessionKey(String epSessionKey) {
        this.epSessionKey = epSessionKey;
    }

    public void setLoginEntityId(String loginEntityId) {
        this.loginEntityId = loginEntityId;
    }

    public void setAuthPara(AuthParaBean authPara) {
        this.authPara = authPara;
    }

    /**
     * The fields are independent, and nothing here checks that only one proof is set.
     */
    public static class AuthParaBean {
        public String loginName;
        public String faceKey;
        public String bizToken;
        public String fingerKey;
        public String gestureKey;
        public String voiceKey;
        public String signCode;

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setFaceKey(String faceKey) {
            this.faceKey = faceKey;
        }

        public void setBizToken(String bizToken) {
            this.bizToken = bizToken;
        }

        public void setFingerKey(String fingerKey) {
            this.fingerKey = fingerKey;
        }

        public void setGestureKey(String gestureKey) {
            this.gestureKey = gestureKey;
        }

        public void setVoiceKey(String voiceKey) {
            this.voiceKey = voiceKey;
        }

        public void setSignCode(String signCode) {
            this.signCode = signCode;
        }
    }
}
