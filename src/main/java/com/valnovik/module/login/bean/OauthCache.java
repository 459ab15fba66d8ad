/*
 * Holds OAuth token fields under the same snake_case names as OauthBean.OauthInfo, either copied
 * from one or left null by the empty constructor.
 */
package com.valnovik.module.login.bean;

import com.valnovik.http.business.bean.OauthBean;

public class OauthCache {


    public String access_token;
    public String token_type;
    public String refresh_token;
    public Integer expires_in;
    public String scope;

    public OauthCache() {
    }
    /**
     * Copies each of the five fields by plain assignment; a null oauthInfo throws
     * NullPointerException at the first read.
     */
    public OauthCache(OauthBean.OauthInfo oauthInfo) {
        this.access_token = oauthInfo.access_token;
        this.token_type = oauthInfo.token_type;
        this.refresh_token = oauthInfo.refresh_token;
        this.expires_in = oauthInfo.expires_in;
        this.scope = oauthInfo.scope;
    }
}
