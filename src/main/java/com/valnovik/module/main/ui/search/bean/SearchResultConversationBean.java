/*
 * Builds a flat search-result record for one conversation from an SDK Conversation, copying its
 * target id, numeric type, sent time and the caller's search string and match count. The
 * constructor also derives matchStr by testing the concrete class of the latest message content.
 * The constructor never sets name, portraitUrl or groupType, so they stay at their defaults until
 * assigned elsewhere.
 */
package com.valnovik.module.main.ui.search.bean;

import cn.rongcloud.common.application.MultiDexApp;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.model.GroupInfo;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ReferenceMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

public class SearchResultConversationBean {

    public String id;
    public int type;
    public String name;
    public String portraitUrl;
    public int matchCount;
    public GroupInfo.GroupType groupType;
    public Conversation conversation;

    public String matchStr;
    public String searchStr;
    public long msgSentTime;

    /**
     * conversation must be non-null because it is dereferenced at once; matchCount is stored as
     * given and not computed here.
     */
    public SearchResultConversationBean(String searchStr, Conversation conversation, int matchCount) {
        this.id = conversation.getTargetId();
        this.conversation = conversation;
        this.matchCount = matchCount;
        this.searchStr = searchStr;
        // Stores the integer value of the conversation type enum rather than the enum itself.
        this.type = conversation.getConversationType().getValue();
        this.msgSentTime = conversation.getSentTime();

        // matchStr comes from the latest message only: text, prefixed file name, prefixed rich title plus
        // content, group notice text or reference edit text. Any other content leaves it null.
        MessageContent messageContent = conversation.getLatestMessage();
        // A null latest message fails every instanceof test, so matchStr stays null.
        if (messageContent instanceof TextMessage) {
            this.matchStr = ((TextMessage) messageContent).getContent();
        } else if (messageContent instanceof FileMessage) {
            FileMessage fileMessage = (FileMessage) messageContent;
            // The prefix string is joined directly to the file name with no separator.
            this.matchStr = MultiDexApp.getContext().getString(R.string.rce_search_file_prefix) + fileMessage.getName();
        } else if (messageContent instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            // Title and content are joined with one space and then prefixed, e.g. title "A" and
            // content "B" give prefix + "A B"; a null part becomes the text "null".
            this.matchStr = richContentMessage.getTitle() + " " + richContentMessage.getContent();
            this.matchStr = MultiDexApp.getContext().getString(R.string.rce_search_rich_content_prefix) + this.matchStr;
        } else if (messageContent instanceof GroupNoticeMessage) {
            matchStr = ((GroupNoticeMessage)messageContent).getContent();
        } else if (messageContent instanceof ReferenceMessage) {
            matchStr = ((ReferenceMessage)messageContent).getEditSendText();
        }
    }
}
