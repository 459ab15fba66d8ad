package com.huawei.hwmchat.view;

/**
 * Stand-in for the meeting SDK's PrivateChatSelectView (vendor AAR, not served): the chat target
 * page; the app's PrivateChatSelectFragment implements it.
 */
public interface PrivateChatSelectView {
    void setNavigationBackgroundColor(int colorId);

    void showWaitingListTab();

    void showMeetingListTab();

    void showMeetingAndWaitingListTab();

    void showToast(String text, int duration, int gravity);

    void closePage();
}
