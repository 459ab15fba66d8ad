package com.huawei.hwmconf.presentation.dependency.menu;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

import java.util.List;

/**
 * Stand-in for the meeting SDK's IConfMenuHandle (vendor AAR, not served): the menus of the
 * meeting screen, and clicks on the app's own menus.
 */
public interface IConfMenuHandle {
    List<IConfMenu> buildAudioCallMenuItems();

    List<IConfMenu> buildAudioConfAndVideoMenuItems(boolean isAudioConf);

    List<IConfMenu> buildVideoCallMoreMenuItems();

    List<IConfMenu> buildConfMoreMenuItems();

    List<IConfMenu> buildParticipantMoreMenuItems();

    List<IConfMenu> buildParticipantItemMenuItems();

    void onClickCustomMenu(int menuId, ConfInfo confInfo);
}
