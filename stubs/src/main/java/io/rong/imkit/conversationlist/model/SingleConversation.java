/*
 * Stand-in for the IM kit's list item of one conversation (io.rong.imkit.conversationlist.model.SingleConversation).
 */
package io.rong.imkit.conversationlist.model;

import android.content.Context;

import io.rong.imlib.model.Conversation;

public class SingleConversation extends BaseUiConversation {
    public SingleConversation(Context context, Conversation conversation) {
        super(context, conversation);
    }
}
