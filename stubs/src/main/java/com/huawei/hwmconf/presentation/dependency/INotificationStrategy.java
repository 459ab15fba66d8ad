package com.huawei.hwmconf.presentation.dependency;

/**
 * Part of the meeting SDK stand-in (the vendor AAR is not served): the type of the app's listener of the signalling link, which the
 * SDK config keeps; the stand-in calls nothing on it.
 */
public interface INotificationStrategy {
}
