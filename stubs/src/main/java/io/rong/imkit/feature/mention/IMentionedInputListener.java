/*
 * Stand-in for the IM kit's "@ typed" hook (io.rong.imkit.feature.mention.IMentionedInputListener):
 * true means the app picks the member itself and then calls RongMentionManager.mentionMember.
 */
package io.rong.imkit.feature.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
