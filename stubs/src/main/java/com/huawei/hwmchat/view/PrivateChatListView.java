package com.huawei.hwmchat.view;

import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.List;

/**
 * Stand-in for the meeting SDK's PrivateChatListView (vendor AAR, not served): a list of chat
 * targets; the app's BaseListFragment implements it.
 */
public interface PrivateChatListView {
    void closePage();

    void updateAttendeeList(List<AttendeeInfo> list);

    void setEmptyResultHint(String hint);
}
