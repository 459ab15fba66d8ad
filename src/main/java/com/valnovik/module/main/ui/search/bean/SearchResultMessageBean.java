/*
 * Plain data holder for one message search hit: when it was sent, which conversation it belongs
 * to, who sent it, the message text and the keyword that matched.
 */
package com.valnovik.module.main.ui.search.bean;

import io.rong.imlib.model.Conversation;

public class SearchResultMessageBean {
    /**
     * 发送时间
     */
    public long sendTime;
    /**
     * 群聊ID
     */
    public String conversationId;
    /**
     * 群聊名称
     */
    public String conversationTitle;
    /**
     * 群聊或者单聊
     */
    public Conversation.ConversationType conversationType;
    /**
     * 发送人
     */
    public String senderId;
    /**
     * 发件人头像
     */
    public String senderPortrait;
    /**
     * 发件人名称
     */
    public String senderName;
    /**
     * 消息内容
     */
    public String messageContent;
    /**
     * 搜索关键字
     */
    public String keyword;
}
