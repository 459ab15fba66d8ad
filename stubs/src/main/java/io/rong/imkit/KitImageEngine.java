/*
 * Stand-in for the IM kit's portrait loader interface (io.rong.imkit.KitImageEngine).
 */
package io.rong.imkit;

import android.content.Context;
import android.widget.ImageView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public interface KitImageEngine {
    /** A sender's portrait in the conversation screen. */
    void loadConversationPortrait(Context context, String url, ImageView imageView, Message message);

    /** A conversation's portrait in the conversation list. */
    void loadConversationListPortrait(Context context, String url, ImageView imageView, Conversation conversation);
}
