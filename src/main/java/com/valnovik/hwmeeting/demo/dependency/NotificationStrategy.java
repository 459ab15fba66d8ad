package com.valnovik.hwmeeting.demo.dependency;

import com.huawei.hwmconf.presentation.dependency.INotificationStrategy;

/**
 * 信令链路通知监听：使用 SDK 的默认处理。
 */
public class NotificationStrategy implements INotificationStrategy {
}
