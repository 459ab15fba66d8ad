package com.huawei.hwmbiz.dependency;

import com.huawei.hwmbiz.setting.SiteType;

/**
 * Stand-in for the meeting SDK's ISiteTypeStrategy (vendor AAR, not served).
 */
public interface ISiteTypeStrategy {
    SiteType getSiteType();
}
