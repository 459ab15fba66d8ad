/*
 * Builds the conference link text the SDK shows, joining the guest URI from the given conference
 * info with a fixed placeholder custom link.
 */
package com.valnovik.hwmeeting.demo.dependency;

import com.huawei.hwmconf.sdk.dependency.IConfLinkHandle;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

public class CustomConfLinkHandle implements IConfLinkHandle {
    @Override
    public String buildConfLink(ConfInfo confInfo) {
        // 客户应用自定义
        String orginLink = "原始链接:" + confInfo.getConfGuestUri() + "，自定义链接:https://***";
        return orginLink;
    }
}
