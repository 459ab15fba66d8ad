package com.huawei.hwmbiz;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.hwmbiz.setting.SiteType;

/**
 * Stand-in for the meeting SDK's public config API (vendor AAR, not served): the site comes from
 * the config's site-type strategy, China when there is none.
 */
public class PublicConfigApi {
    public boolean isChinaSite() {
        if (HWMSdk.getSdkConfig() == null || HWMSdk.getSdkConfig().getSiteTypeStrategy() == null) {
            return true;
        }
        return HWMSdk.getSdkConfig().getSiteTypeStrategy().getSiteType() == SiteType.SITE_TYPE_HEC_CN;
    }
}
