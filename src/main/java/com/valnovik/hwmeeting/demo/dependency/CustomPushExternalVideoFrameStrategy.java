package com.valnovik.hwmeeting.demo.dependency;

import com.huawei.hwmconf.presentation.dependency.IPushExternalVideoFrameStrategy;

/**
 * 外部视频采集：由 SDK 自行采集摄像头画面。
 */
public class CustomPushExternalVideoFrameStrategy implements IPushExternalVideoFrameStrategy {
}
