/*
 * Callback that passes a new list of meetings to whoever is listening.
 */
package com.valnovik.hwmeeting.demo.view.sdk;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;

import java.util.List;

/**
 * 会议列表变化的监听。
 */
public interface IConfListUpdate {
    void onConfListUpdateNotify(List<ConfBaseInfo> confBaseInfos);
}
