package com.valnovik.http.rxeasyhttp.custom;

import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.http.business.MPApiConfig;
import com.zhouyou.http.request.PostRequest;

/**
 * A post request of EasyHttp that carries the gateway's headers: the app's Basic authorization
 * and id, and the user's access token when there is one.
 */
public class CustomPostRequest extends PostRequest {

    public CustomPostRequest(String url) {
        super(url);
        headers("from", "Android");
        if (MPApiConfig.getAuthorization() != null) {
            headers("data-authorization", MPApiConfig.getAuthorization());
        }
        if (MPApiConfig.getAppId() != null) {
            headers("data-application", MPApiConfig.getAppId());
        }
        String token = LocalStoreUtils.getAccessToken();
        if (token != null) {
            headers("data-access-token", token);
            headers("Authorization", "Bearer " + token);
        }
    }
}
