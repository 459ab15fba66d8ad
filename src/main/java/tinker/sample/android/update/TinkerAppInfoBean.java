package tinker.sample.android.update;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The gateway identity the update query is sent with: app id, and key and secret for the Basic
 * authorization.
 */
public class TinkerAppInfoBean {
    private String appId;
    private String appKey;
    private String appSecret;

    public TinkerAppInfoBean(String appId, String appKey, String appSecret) {
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public String getAppId() {
        return appId;
    }

    public String getBase64() {
        return "Basic " + Base64.encodeToString((appKey + ":" + appSecret).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
