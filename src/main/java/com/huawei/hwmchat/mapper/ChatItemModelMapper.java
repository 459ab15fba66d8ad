/*
 * Builds ChatItemModel view objects for in-meeting chat messages, with one path for messages this
 * client sends and one for messages received from the IM layer. Both paths fill content, ids,
 * timestamps and group flags, then set the sender's badges (chairman, co-host, guest, external)
 * from the live conference state or from the attendee list. A received message is matched to an
 * attendee by sender account plus mapped device type, except that sender device type 4 goes to a
 * path that matches by account alone. Broadcast and waiting-room chats are recognised by comparing
 * the group id with ids held by ImChatManager.
 */
package com.huawei.hwmchat.mapper;

import android.text.TextUtils;

import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.model.ItemType;
import com.huawei.hwmchat.model.PrivateChatTarget;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.imsdk.HwMCommonUtils;
import com.huawei.imsdk.msg.chat.GroupChat;
import com.huawei.imsdk.msg.data.ChatInfo;

import java.sql.Timestamp;
import java.util.List;

/**
 * Holds no state of its own; every role, conference-type and group-id check reads NativeSDK,
 * ConfUIConfig or ImChatManager at call time, so the result depends on the conference state when a
 * method runs.
 */
public class ChatItemModelMapper {
    public final static String TAG = ChatItemModelMapper.class.getSimpleName();

    /**
     * Only 0, 1 and 3 have their own device types; any other value, including 2 and 4, becomes
     * CLIENT_DEVICE_OTHER. Example: 3 gives CLIENT_DEVICE_PAD.
     */
    public static ClientDeviceType mapClientDeviceTypeFrom(int clientType) {
        switch (clientType) {
            case 0:
                return ClientDeviceType.CLIENT_DEVICE_DESKTOP;
            case 1:
                return ClientDeviceType.CLIENT_DEVICE_MOBILE;
            case 3:
                return ClientDeviceType.CLIENT_DEVICE_PAD;
            default:
                return ClientDeviceType.CLIENT_DEVICE_OTHER;
        }
    }

    /**
     * Builds the local echo of a message this client is sending, or returns null when groupChat or
     * its chatInfo is null. Badges come from beforePrivateChatTarget in a private chat, from this
     * client's own role in a normal group chat, and are left unset in a waiting-room chat.
     */
    public ChatItemModel transFromSendMsg(GroupChat groupChat, String beforeUserOrgId, String myOrgId, PrivateChatTarget beforePrivateChatTarget) {
        if (groupChat == null || groupChat.chatInfo == null) {
            return null;
        }

        ChatItemModel chatItemModel = new ChatItemModel();
        // Sent items use clientSendTime through setSendTimeStamp, while received items use
        // serverSendTime through setTimeStamp.
        chatItemModel.setSendTimeStamp(new Timestamp(groupChat.chatInfo.clientSendTime));
        chatItemModel.setContent(HwMCommonUtils.transChatInfoContentToNormalString(groupChat.chatInfo.content));
        chatItemModel.setItemType(ItemType.MsgSendText);
        chatItemModel.setStatus(ChatItemModel.STATUS_SEND);
        // Both ids take clientMsgId here; received items instead use the server msgId and an empty
        // client id.
        chatItemModel.setMessageId(groupChat.clientMsgId);
        chatItemModel.setClientMessageId(groupChat.clientMsgId);
        chatItemModel.setGroupId(groupChat.chatInfo.groupId);
        boolean isBroadcastChat = isBroadcastChat(groupChat.chatInfo.groupId);
        chatItemModel.setBroadcastChat(isBroadcastChat);
        boolean isWaitingRoomChat = isWaitingRoomChat(groupChat.chatInfo.groupId);
        chatItemModel.setWaitingRoomChat(isWaitingRoomChat);
        boolean isPrivateChat = groupChat.chatInfo.isPrivateChat == 1;
        // In private and waiting-room chats the shown name is the target's, and it stays unset
        // when the target is null or its name is empty.
        if (!isPrivateChat && !isWaitingRoomChat) {
            chatItemModel.setName(groupChat.chatInfo.senderNativeName);
        } else {
            if (beforePrivateChatTarget != null && !TextUtils.isEmpty(beforePrivateChatTarget.getName())) {
                chatItemModel.setName(beforePrivateChatTarget.getName());
            }
        }
        chatItemModel.setMsgSenderAccount(groupChat.chatInfo.userAccount);

        chatItemModel.setPrivateChat(isPrivateChat);
        chatItemModel.setPrivateChatTarget(beforePrivateChatTarget);

        if (isPrivateChat) {
            handlePrivateChatInfoForSendMsg(beforePrivateChatTarget, myOrgId, chatItemModel);
        } else {
            if (isWaitingRoomChat) {
                HCLog.i(TAG, " for WaitingRoomAllStaff");
            } else {
                chatItemModel.setChairman(NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST);
                chatItemModel.setCoHost(NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST);
                if (!chatItemModel.isChairman()) {
                    // Guest applies only in a webinar where this client is ROLE_ATTENDEE; the host
                    // branch forces it to false.
                    chatItemModel.setGuest(isWebinar() && NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_ATTENDEE);
                } else {
                    chatItemModel.setGuest(false);
                }

                // External when this client is anonymous, or, unless this client is a webinar
                // audience member, when myOrgId is non-null and differs from beforeUserOrgId; a
                // null myOrgId alone never marks it external.
                chatItemModel.setExternal(NativeSDK.getConfStateApi().getSelfIsAnonymous() || (!isAudienceSelf() && (myOrgId != null && !myOrgId.equals(beforeUserOrgId))));
            }
        }
        return chatItemModel;
    }

    /**
     * Returns null only for a null chatInfo. attendeeList must be non-null, because the attendee
     * lookup, isSelf and the new-version handler iterate it without a null check.
     */
    public ChatItemModel transFromRecvMsg(ChatInfo chatInfo, List<AttendeeInfo> attendeeList, String myOrgId) {
        if (chatInfo == null) {
            return null;
        }

        ChatItemModel chatItemModel = new ChatItemModel();
        chatItemModel.setTimeStamp(new Timestamp(chatInfo.serverSendTime));
        chatItemModel.setContent(HwMCommonUtils.transChatInfoContentToNormalString(chatInfo.content));
        boolean isPrivateChat = chatInfo.isPrivateChat == 1;
        // attendeeInfo is null when no attendee matches both the sender account and the mapped
        // device type.
        AttendeeInfo attendeeInfo = getAttendeeInfoFromReceiveChatInfo(chatInfo, attendeeList);
        PrivateChatTarget privateChatTarget = PrivateChatManager.INSTANCE.getPrivateChatTargetFromAttendeeInfo(attendeeInfo);
        chatItemModel.setPrivateChatTarget(privateChatTarget);
        // isSelf needs a device-type match as well, so an echo from this same device shows as sent
        // with STATUS_SEND_SUCCESS, while the same account on another device shows as received
        // with STATUS_READ.
        boolean isSelf = isSelf(chatInfo, attendeeList);
        chatItemModel.setItemType(isSelf ? ItemType.MsgSendText : ItemType.MsgRecvText);
        chatItemModel.setStatus(isSelf ? ChatItemModel.STATUS_SEND_SUCCESS : ChatItemModel.STATUS_READ);
        chatItemModel.setMessageId(String.valueOf(chatInfo.msgId));
        chatItemModel.setClientMessageId("");
        chatItemModel.setMsgSenderAccount(chatInfo.userAccount);
        chatItemModel.setPrivateChat(isPrivateChat);
        // First naming pass, using only the message's own name fields with a new AttendeeInfo as
        // the fallback; the version handlers call setName again with the matched attendee.
        setName(chatInfo, chatItemModel, new AttendeeInfo());

        // 发送端设备类型为4时按早期版本处理
        if (chatInfo.getSenderDeviceType() == 4) {
            handleEarlyVersionChatInfo(chatInfo, attendeeList, myOrgId, chatItemModel);
        } else {
            // Every other sender type, including unmapped ones that become CLIENT_DEVICE_OTHER,
            // must match an attendee exactly on device type as well as account.
            handleNewVersionChatInfo(chatInfo, attendeeList, myOrgId, chatItemModel);
        }
        chatItemModel.setGroupId(chatInfo.groupId);
        boolean isBroadcastChat = isBroadcastChat(chatInfo.groupId);
        chatItemModel.setBroadcastChat(isBroadcastChat);
        // A broadcast-group message always gets the chairman badge, after the handlers, so it
        // overrides whatever the attendee lookup set.
        if (isBroadcastChat) {
            chatItemModel.setChairman(true);
        }
        boolean isWaitingRoomChat = isWaitingRoomChat(chatInfo.groupId);
        chatItemModel.setWaitingRoomChat(isWaitingRoomChat);

        return chatItemModel;
    }

    /**
     * Priority is senderNativeName, then senderName, then the attendee's name. When all are empty
     * the current name is left as it was and an error is logged, so a repeat call never clears a
     * name set earlier.
     */
    private void setName(ChatInfo chatInfo, ChatItemModel chatItemModel, AttendeeInfo attendee) {
        if (!TextUtils.isEmpty(chatInfo.senderNativeName)) {
            chatItemModel.setName(chatInfo.senderNativeName);
        } else if (!TextUtils.isEmpty(chatInfo.senderName)) {
            chatItemModel.setName(chatInfo.senderName);
        } else if (!TextUtils.isEmpty(attendee.getName())) {
            chatItemModel.setName(attendee.getName());
        } else {
            HCLog.e(TAG, "attendee name is empty, uuid:" + StringUtil.formatString(attendee.getUserUuid()));
        }
    }

    /**
     * Group id 0 is never a broadcast chat, even when ImChatManager's broadcast id is also 0, so a
     * message without a group cannot match by 0 == 0.
     */
    private boolean isBroadcastChat(long groupId) {
        if (groupId == 0) {
            return false;
        }
        return groupId == ImChatManager.getInstance().getBroadcastGroupId();
    }

    /**
     * Same zero guard as isBroadcastChat, applied to the waiting-room group id.
     */
    private boolean isWaitingRoomChat(long groupId) {
        if (groupId == 0) {
            return false;
        }
        return groupId == ImChatManager.getInstance().getWaitingRoomGroupId();
    }

    /**
     * This path scans only the attendees whose uuid matches the sender. Chairman or co-host becomes
     * true when any of them has that role. isAnonymous takes the value of the last such attendee. A
     * null list leaves every flag false.
     */
    private void handleEarlyVersionChatInfo(ChatInfo chatInfo, List<AttendeeInfo> attendeeList, String myOrgId, ChatItemModel chatItemModel) {
        boolean isChairman = false;
        boolean isCoHost = false;
        boolean isExternal = false;
        boolean isAnonymous = false;
        if (attendeeList != null) {
            for (AttendeeInfo attendee : attendeeList) {
                if (attendee == null || !TextUtils.equals(chatInfo.userAccount, attendee.getUserUuid())) {
                    continue;
                }
                if (attendee.getRole() == ConfRole.ROLE_HOST) {
                    isChairman = true;
                }
                if (attendee.getRole() == ConfRole.ROLE_COHOST) {
                    isCoHost = true;
                }
                isAnonymous = attendee.getIsAnonymous(); // 多端情况下的匿名（移动端匿名，PC没有匿名），会有问题
                setName(chatInfo, chatItemModel, attendee);
            }
        }
        chatItemModel.setChairman(isChairman);
        chatItemModel.setCoHost(isCoHost);
        if (!chatItemModel.isChairman()) {
            // Guest matches the sender account against attendee accountId through isGuest, while
            // the loop above matches it against userUuid.
            chatItemModel.setGuest(isWebinar() && isGuest(chatInfo.userAccount, attendeeList));
        } else {
            chatItemModel.setGuest(false);
        }
        // Being a webinar audience member suppresses only the org-mismatch part; an anonymous
        // sender is still marked external.
        isExternal = isAnonymous || (!isAudienceSelf() && isExternal(attendeeList, myOrgId, chatInfo.userAccount));
        chatItemModel.setExternal(isExternal);
    }

    /**
     * A null target leaves every badge at its default. myOrgId must be non-null whenever the
     * target is not anonymous and this client is not audience, because equals is called on it.
     */
    private void handlePrivateChatInfoForSendMsg(PrivateChatTarget privateChatTarget, String myOrgId, ChatItemModel chatItemModel) {
        if (privateChatTarget == null) {
            return;
        }
        switch (privateChatTarget.getRole()) {
            case ROLE_HOST:
                chatItemModel.setChairman(true);
                break;
            case ROLE_COHOST:
                chatItemModel.setCoHost(true);
                break;
            case ROLE_ATTENDEE:
                chatItemModel.setGuest(isWebinar());
                break;
            default:
                break;
        }

        // This only ever sets external to true; it never clears an earlier value.
        if (privateChatTarget.getIsAnonymous() || (!isAudienceSelf() && !myOrgId.equals(privateChatTarget.getOrgId()))) {
            chatItemModel.setExternal(true);
        }
    }

    /**
     * Only the first non-null attendee whose uuid and device type match the sender's account and
     * mapped type is applied, and then the loop stops. attendeeList and myOrgId must be non-null.
     */
    private void handleNewVersionChatInfo(ChatInfo chatInfo, List<AttendeeInfo> attendeeList, String myOrgId, ChatItemModel chatItemModel) {
        ClientDeviceType clientDeviceType = mapClientDeviceTypeFrom(chatInfo.getSenderDeviceType());
        for (AttendeeInfo attendee : attendeeList) {
            if (attendee == null) {
                continue;
            }
            // Both device type and uuid must match, so the same account on a desktop and a phone
            // counts as two attendees and only the one that sent the message is used.
            if (attendee.getClientDeviceType() == clientDeviceType && TextUtils.equals(chatInfo.userAccount, attendee.getUserUuid())) {
                switch (attendee.getRole()) {
                    case ROLE_HOST:
                        chatItemModel.setChairman(true);
                        break;
                    case ROLE_COHOST:
                        chatItemModel.setCoHost(true);
                        break;
                    case ROLE_ATTENDEE:
                        chatItemModel.setGuest(isWebinar());
                        break;
                    default:
                        break;
                }

                // Same external rule as the send path. An attendee with a null orgId differs from
                // a non-null myOrgId and is marked external.
                if (attendee.getIsAnonymous() || (!isAudienceSelf() && !myOrgId.equals(attendee.getOrgId()))) {
                    chatItemModel.setExternal(true);
                }
                // Second naming pass: the attendee's name is used only when both message name
                // fields are empty.
                setName(chatInfo, chatItemModel, attendee);
                break;
            }
        }
    }
    

    /**
     * The conference type comes from the global ConfUIConfig, not from the message.
     */
    private boolean isWebinar() {
        return ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR;
    }

    /**
     * True only in a webinar where this client's role is ROLE_AUDIENCE; callers use it to skip the
     * org comparison.
     */
    private boolean isAudienceSelf() {
        return isWebinar() && NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
    }
    

    /**
     * 使用accountId进行判断
     *
     * @param accountId    观众的accountId
     * @param attendeeList 列表
     * @return 是否为观众
     */
    private boolean isGuest(String accountId, List<AttendeeInfo> attendeeList) {
        if (attendeeList == null) {
            return false;
        }
        boolean isGuest = false;
        for (AttendeeInfo attendee : attendeeList) {
            if (attendee == null) {
                continue;
            }
            if (attendee.getAccountId() != null && attendee.getAccountId().equals(accountId)) {
                isGuest = true;
                break;
            }
        }
        return isGuest;
    }

    /**
     * When several attendees carry isSelf, the last one in the list wins. With no self attendee,
     * or an empty uuid, the result is false. Example: self on mobile and a sender type of 0, which
     * maps to desktop, gives false even when the accounts are equal.
     */
    private boolean isSelf(ChatInfo chatInfo, List<AttendeeInfo> attendeeList) {
        ClientDeviceType selfClientDeviceType = ClientDeviceType.CLIENT_DEVICE_UNKNOWN;
        String selfUuid = "";
        for (AttendeeInfo attendee : attendeeList) {
            if (attendee == null) {
                continue;
            }
            if (attendee.getIsSelf()) {
                selfUuid = attendee.getUserUuid();
                selfClientDeviceType = attendee.getClientDeviceType();
            }
        }
        
        if (TextUtils.isEmpty(selfUuid)) {
            return false;
        }
        ClientDeviceType senderDeviceType = mapClientDeviceTypeFrom(chatInfo.getSenderDeviceType());
        return selfUuid.equals(chatInfo.userAccount) && senderDeviceType == selfClientDeviceType;
    }

    /**
     * True when any non-null attendee of the sender's account has an orgId that differs from
     * beforeOrgId. A null list or a null beforeOrgId gives false.
     */
    private boolean isExternal(List<AttendeeInfo> attendeeList, String beforeOrgId, String senderAccount) {
        if (attendeeList == null) {
            return false;
        }
        boolean isExternal = false;
        for (AttendeeInfo attendee : attendeeList) {
            if (beforeOrgId == null || attendee == null || !TextUtils.equals(senderAccount, attendee.getUserUuid())) {
                continue;
            }
            // A null attendee orgId makes equals return false, so that attendee counts as
            // external.
            if (!beforeOrgId.equals(attendee.getOrgId())) {
                isExternal = true;
            }
        }
        return isExternal;
    }

    /**
     * Converts the sender's numeric device type first, so a type-4 sender becomes
     * CLIENT_DEVICE_OTHER and matches only attendees that report that type.
     */
    private AttendeeInfo getAttendeeInfoFromReceiveChatInfo(ChatInfo chatInfo, List<AttendeeInfo> attendeeList) {
        if (chatInfo == null) {
            return null;
        }
        ClientDeviceType clientDeviceType = mapClientDeviceTypeFrom(chatInfo.getSenderDeviceType());
        return getAttendeeInfoByClientType(chatInfo.userAccount, clientDeviceType, attendeeList);
    }

    /**
     * Returns the first non-null attendee matching both account and device type, or null when none
     * matches; the list itself must be non-null.
     */
    private AttendeeInfo getAttendeeInfoByClientType(String senderAccount, ClientDeviceType clientType, List<AttendeeInfo> attendeeList) {
        for (AttendeeInfo attendee : attendeeList) {
            if (attendee == null) {
                continue;
            }
            if (TextUtils.equals(senderAccount, attendee.getUserUuid()) && clientType == attendee.getClientDeviceType()) {
                return attendee;
            }
        }
        return null;
    }
}
