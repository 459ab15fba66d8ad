/*
 * Stand-in for the IM kit's conversation list item (io.rong.imkit.conversationlist.model.BaseUiConversation):
 * a conversation (mCore) with the line of text the list shows for it (mConversationContent): the
 * summary of its latest message, after the sender's name in groups.
 */
package io.rong.imkit.conversationlist.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class BaseUiConversation {
    public Conversation mCore;
    public Spannable mConversationContent = new SpannableString("");
    protected final Context mContext;

    public BaseUiConversation(Context context, Conversation conversation) {
        mContext = context;
        onConversationUpdate(conversation);
    }

    /** Takes the conversation's new state and builds its line of text again. */
    public void onConversationUpdate(Conversation conversation) {
        mCore = conversation;
        MessageContent latest = conversation.getLatestMessage();
        if (latest == null) {
            mConversationContent = new SpannableString("");
            return;
        }
        Spannable summary = RongConfigCenter.conversationConfig().getMessageSummary(mContext, latest);
        IMessageProvider<MessageContent> provider = RongConfigCenter.conversationConfig().getMessageProvider(latest);
        boolean withName = conversation.getConversationType() == Conversation.ConversationType.GROUP
                && (provider == null || provider.showSummaryWithName())
                && conversation.getSenderUserId() != null
                && !conversation.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId());
        String name = withName ? senderName(conversation) : null;
        mConversationContent = TextUtils.isEmpty(name) ? summary : new SpannableString(name + ": " + summary);
    }

    private static String senderName(Conversation c) {
        if (!TextUtils.isEmpty(c.getSenderUserName())) return c.getSenderUserName();
        GroupUserInfo g = RongUserInfoManager.getInstance().getGroupUserInfo(c.getTargetId(), c.getSenderUserId());
        if (g != null && !TextUtils.isEmpty(g.getNickname())) return g.getNickname();
        UserInfo u = RongUserInfoManager.getInstance().getUserInfo(c.getSenderUserId());
        return u == null ? null : u.getName();
    }
}
