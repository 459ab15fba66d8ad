/*
 * Stand-in for the IM kit's gathered list item (io.rong.imkit.conversationlist.model.GatheredConversation):
 * all conversations of a gathered type shown as one entry, with their unread counts summed.
 */
package io.rong.imkit.conversationlist.model;

import android.content.Context;

import io.rong.imlib.model.Conversation;

public class GatheredConversation extends BaseUiConversation {
    public final Conversation.ConversationType mGatheredType;

    public GatheredConversation(Context context, Conversation latest, int unreadCount) {
        super(context, latest);
        mGatheredType = latest.getConversationType();
        mCore.setUnreadMessageCount(unreadCount);
    }
}
