/*
 * Collects the client id and endpoint URLs for identity and face login in one shared instance,
 * then hands them to IAMManager and FaceManager. Callers chain the setters on getInstance() and
 * call init(context) last, because init reads the fields as they stand at that moment.
 */
package com.valnovik.module.login;

import android.content.Context;

import com.valnovik.component.faceiam.FaceManager;
import com.valnovik.component.iam.IAMManager;

public class IAMLoginConfig {

    private String iamApiUrl;
    private String iamLoginUrl;
    private String apiFaceUrl;
    private String clientId;

    private IAMLoginConfig() {
    }

    public static IAMLoginConfig getInstance() {
        return Holder.INSTANCE;
    }

    public IAMLoginConfig setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public IAMLoginConfig setIamApiUrl(String iamApiUrl) {
        this.iamApiUrl = iamApiUrl;
        return this;
    }

    public IAMLoginConfig setIamLoginUrl(String iamLoginUrl) {
        this.iamLoginUrl = iamLoginUrl;
        return this;
    }

    public IAMLoginConfig setApiFaceUrl(String apiFaceUrl) {
        this.apiFaceUrl = apiFaceUrl;
        return this;
    }

    /**
     * Joined to apiFaceUrl with nothing in between, so any separator must already end apiFaceUrl.
     */
    private String getBizToken = "bam-epass-service/api/auth/getBizToken";

    public void init(Context context) {
        IAMManager.init(context, clientId, iamApiUrl, iamLoginUrl);
        FaceManager.init(context, apiFaceUrl + getBizToken);
    }

    /**
     * Loaded on the first getInstance call, which creates the single instance lazily under JVM
     * class-initialization locking.
     */
    public static class Holder {
        private static final IAMLoginConfig INSTANCE = new IAMLoginConfig();
    }
}
