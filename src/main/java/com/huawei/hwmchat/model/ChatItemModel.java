/*
 * A plain mutable holder for one chat bubble, filled by ChatItemModelMapper; it has no logic
 * beyond getters and setters. Items built on the send path carry sendTimeStamp, and items built on
 * the receive path carry timeStamp. The status codes record where a message is in its send or
 * receive lifecycle.
 */
package com.huawei.hwmchat.model;

import java.sql.Timestamp;

public class ChatItemModel {
    /**
     * Codes stored in status: the mapper sets STATUS_SEND for a freshly sent local copy,
     * STATUS_SEND_SUCCESS for a delivered message recognised as this client's own, and STATUS_READ
     * for messages from others.
     */
    public final static String STATUS_SEND_FAILED = "0101";
    public final static String STATUS_SEND_SUCCESS = "0102";
    public final static String STATUS_SEND = "0105";
    public final static String STATUS_READ = "0201";

    /**
     * Not filled by the mapper, so it stays 0 unless set elsewhere.
     */
    private int position;
    private ItemType itemType;
    private CharSequence prompt = null;  // 提示
    private CharSequence content = null;  // 消息内容
    private String status;
    private Timestamp timeStamp = null;  // 消息时间
    /**
     * Set only on the send path, from the client send time; received items use timeStamp with the
     * server time instead.
     */
    private Timestamp sendTimeStamp = null;
    /**
     * Holds the server msgId as text for received items, and the client id for locally sent ones.
     */
    private String messageId;  // 消息ID
    private String clientMessageId; //客户端标识ID
    private boolean isChairman;  // 消息发送者是否为主持人
    private boolean isCoHost;
    /**
     * The mapper sets this from anonymity or from an org id that differs from this client's org.
     */
    private boolean isExternal;  // 是否为外部消息
    private boolean isGuest;  // 发送者是否为观众
    private String name;  // 消息发送者名字
    private String msgSenderAccount;
    private boolean isPrivateChat; // 是否是私聊
    /**
     * May be null for received messages when no attendee matched the sender's account and device
     * type.
     */
    private PrivateChatTarget privateChatTarget; // 私聊目标
    private boolean isBroadcastChat; // 是否是广播消息
    /**
     * The mapper treats 0 as no group, so such items are neither broadcast nor waiting-room
     * messages.
     */
    private long groupId; // 消息所属的群ID
    private boolean isWaitingRoomChat;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public CharSequence getPrompt() {
        return prompt;
    }

    public void setPrompt(CharSequence prompt) {
        this.prompt = prompt;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Timestamp getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Timestamp timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public boolean isChairman() {
        return isChairman;
    }

    public void setChairman(boolean isChairman) {
        this.isChairman = isChairman;
    }

    public boolean isExternal() {
        return isExternal;
    }

    public void setExternal(boolean isExternal) {
        this.isExternal = isExternal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClientMessageId() {
        return clientMessageId;
    }

    public void setClientMessageId(String clientMessageId) {
        this.clientMessageId = clientMessageId;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public boolean isCoHost() {
        return isCoHost;
    }

    /**
     * Unlike the other setters, this one returns the instance so calls can be chained.
     */
    public ChatItemModel setCoHost(boolean coHost) {
        isCoHost = coHost;
        return this;
    }

    public Timestamp getSendTimeStamp() {
        return sendTimeStamp;
    }

    public void setSendTimeStamp(Timestamp sendTimeStamp) {
        this.sendTimeStamp = sendTimeStamp;
    }

    public String getMsgSenderAccount() {
        return msgSenderAccount;
    }

    public void setMsgSenderAccount(String msgSenderAccount) {
        this.msgSenderAccount = msgSenderAccount;
    }

    public boolean isPrivateChat() {
        return isPrivateChat;
    }

    public void setPrivateChat(boolean privateChat) {
        isPrivateChat = privateChat;
    }

    public PrivateChatTarget getPrivateChatTarget() {
        return privateChatTarget;
    }

    public void setPrivateChatTarget(PrivateChatTarget privateChatTarget) {
        this.privateChatTarget = privateChatTarget;
    }

    public boolean isBroadcastChat() {
        return isBroadcastChat;
    }

    public void setBroadcastChat(boolean broadcastChat) {
        isBroadcastChat = broadcastChat;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public boolean isWaitingRoomChat() {
        return isWaitingRoomChat;
    }

    public void setWaitingRoomChat(boolean waitingRoomChat) {
        isWaitingRoomChat = waitingRoomChat;
    }
}
