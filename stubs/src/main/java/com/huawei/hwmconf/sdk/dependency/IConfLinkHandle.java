package com.huawei.hwmconf.sdk.dependency;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

/**
 * Stand-in for the meeting SDK's IConfLinkHandle (vendor AAR, not served): the join link the
 * meeting screen shows and copies.
 */
public interface IConfLinkHandle {
    String buildConfLink(ConfInfo confInfo);
}
