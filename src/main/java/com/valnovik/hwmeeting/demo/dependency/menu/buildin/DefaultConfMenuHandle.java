/*
 * Supplies the meeting UI library with the built-in buttons for each toolbar and panel, with one
 * build method per surface. Every build method creates a new ArrayList of new menu objects on each
 * call, so no list or item instance is shared between calls or between methods. A few entries
 * depend on switches read during the call: TupConfig.isNeedScreenShare for the share button, the
 * ConfUIConfig sharing-lock flag, and the HWMBizSdk site check. All other entries are fixed, and
 * onClickCustomMenu has an empty body.
 */
package com.valnovik.hwmeeting.demo.dependency.menu.buildin;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuHandle;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.CameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.InviteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ParticipantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.SpeakerMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.TransVideoMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.call.CallAudioToVideoMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.call.CallVideoToAudioMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.HandsUpOrDownMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteMoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.LockOrUnlockConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.LockOrUnlockShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.NetworkCheckMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseBeautyMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseHowlDetectMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrClosePipMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseRecordMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ReleaseOrRequestChairManMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.SwitchCameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.AttendeeProfileMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.BroastAndCacelMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.CallOtherNumberMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.HangupMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.MuteOrUnmuteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RecallMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RemoveMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RenameMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SelectWatchOrCacnelMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SetChairmanMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ContantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ParticipantShareMenu;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认实现库内置按钮接口.
 */
public class DefaultConfMenuHandle implements IConfMenuHandle {
    /**
     * Builds the audio-call toolbar: mic and speaker first, then share only when screen sharing is
     * needed, then invite and switch-to-video. The list holds four items with the share switch off
     * and five with it on, in the order they are added.
     */
    @Override
    public List<IConfMenu> buildAudioCallMenuItems() {
        // 自己实现自己的音频页面按钮,只需要构造对应的实现即可
        List<IConfMenu> buildAudioMenuItems = new ArrayList<>();
        buildAudioMenuItems.add(new MicMenu());
        buildAudioMenuItems.add(new SpeakerMenu());
        // 需要屏幕共享时显示共享按钮
        if (TupConfig.isNeedScreenShare()) {
            buildAudioMenuItems.add(new ShareMenu());
        }
        buildAudioMenuItems.add(new InviteMenu());
        buildAudioMenuItems.add(new TransVideoMenu());
        return buildAudioMenuItems;
    }

    /**
     * Builds the bar for voice and video conferences alike, and the flag changes only one slot.
     * Example: isAudioConf true with sharing on gives mic, speaker, camera, share, participants,
     * more (six items). False with sharing off gives mic, speaker, camera, invite, more (five
     * items).
     */
    @Override
    public List<IConfMenu> buildAudioConfAndVideoMenuItems(boolean isAudioConf) {
        // 自己实现自己的语音会议按钮，只需要构造对应的实现即可
        List<IConfMenu> buildMenuItems = new ArrayList<>();
        buildMenuItems.add(new MicMenu());
        buildMenuItems.add(new SpeakerMenu());

        // 语音会议和视频会议添加摄像头按钮
        buildMenuItems.add(new CameraMenu());

        // 需要屏幕共享时显示共享按钮
        if (TupConfig.isNeedScreenShare()) {
            buildMenuItems.add(new ShareMenu());
        }
        // Exactly one of the two buttons is added here: participants for an audio conference,
        // invite for a video conference.
        buildMenuItems.add(isAudioConf ? new ParticipantMenu() : new InviteMenu());
        // The more button is added after every other entry in both cases.
        buildMenuItems.add(new MoreMenu());
        return buildMenuItems;
    }

    /**
     * Builds the more panel of a video call from six unconditional items. Both the video-to-audio
     * and the audio-to-video items are added whatever the call's current mode.
     */
    @Override
    public List<IConfMenu> buildVideoCallMoreMenuItems() {
        // 自己实现自己的视频通话更多按钮，只需要构造对应的实现即可
        List<IConfMenu> buildMenuItems = new ArrayList<>();
        buildMenuItems.add(new SwitchCameraMenu());
        buildMenuItems.add(new CallVideoToAudioMenu());
        buildMenuItems.add(new CallAudioToVideoMenu());
        buildMenuItems.add(new OpenOrClosePipMenu());
        buildMenuItems.add(new OpenOrCloseBeautyMenu());
        // 网络检测按钮
        buildMenuItems.add(new NetworkCheckMenu());
        return buildMenuItems;
    }

    /**
     * Builds the conference more panel from ten fixed items plus the share-lock item, so the list
     * holds 10 or 11 entries.
     */
    @Override
    public List<IConfMenu> buildConfMoreMenuItems() {
        // 自己实现自己的更多按钮，只需要构造对应的实现即可
        List<IConfMenu> buildMenuItems = new ArrayList<>();
        buildMenuItems.add(new ReleaseOrRequestChairManMenu());
        buildMenuItems.add(new LockOrUnlockConfMenu());
        // The flag is read from the ConfUIConfig singleton each time this method runs. A later
        // change to it affects only lists built afterwards, because lists already returned are not
        // kept or updated here.
        if (ConfUIConfig.getInstance().isSharingLockEnable()) {
            buildMenuItems.add(new LockOrUnlockShareMenu());
        }
        buildMenuItems.add(new HandsUpOrDownMenu());
        buildMenuItems.add(new SwitchCameraMenu());
        buildMenuItems.add(new OpenOrClosePipMenu());
        buildMenuItems.add(new OpenOrCloseBeautyMenu());
        buildMenuItems.add(new OpenOrCloseRecordMenu());
        buildMenuItems.add(new OpenOrCloseHowlDetectMenu());
        buildMenuItems.add(new InviteMoreMenu());
        // 网络检测按钮
        buildMenuItems.add(new NetworkCheckMenu());
        return buildMenuItems;
    }

    /**
     * Builds the participant panel's extra buttons: ParticipantShareMenu then ContantMenu, with no
     * conditions.
     */
    @Override
    public List<IConfMenu> buildParticipantMoreMenuItems() {
        // 自己实现自己的与会者面板，只需要构造对应的实现即可
        List<IConfMenu> buildMenuItems = new ArrayList<>();
        buildMenuItems.add(new ParticipantShareMenu());
        buildMenuItems.add(new ContantMenu());
        return buildMenuItems;
    }

    /**
     * Builds the actions for one participant row: twelve fixed entries, or thirteen when the site
     * check passes. CameraMenu, HandsUpOrDownMenu and ReleaseOrRequestChairManMenu also appear in
     * other lists, but as separate instances created here.
     */
    @Override
    public List<IConfMenu> buildParticipantItemMenuItems() {
        // 自己实现自己的与会者列表item按钮，只需要构造对应的实现即可

        List<IConfMenu> buildMenuItems = new ArrayList<>();
        buildMenuItems.add(new MuteOrUnmuteMenu());
        buildMenuItems.add(new CameraMenu());
        buildMenuItems.add(new HandsUpOrDownMenu());
        buildMenuItems.add(new SelectWatchOrCacnelMenu());
        buildMenuItems.add(new BroastAndCacelMenu());
        buildMenuItems.add(new RenameMenu());
        buildMenuItems.add(new ReleaseOrRequestChairManMenu());
        buildMenuItems.add(new SetChairmanMenu());
        buildMenuItems.add(new RecallMenu());
        // Evaluated on every call. When isChinaSite returns true, CallOtherNumberMenu sits between
        // RecallMenu and AttendeeProfileMenu; otherwise AttendeeProfileMenu follows RecallMenu
        // directly.
        if (HWMBizSdk.getPublicConfigApi().isChinaSite()) {
            buildMenuItems.add(new CallOtherNumberMenu());
        }
        buildMenuItems.add(new AttendeeProfileMenu());
        buildMenuItems.add(new HangupMenu());
        buildMenuItems.add(new RemoveMenu());
        return buildMenuItems;
    }

    /**
     * The body is empty: neither menuId nor confInfo is read, and the method returns at once for
     * every id.
     */
    @Override
    public void onClickCustomMenu(int menuId, ConfInfo confInfo) {

    }
}
