/*
 * Part of the IM kit stand-in: the holder of a message row frame, which carries the holder of
 * the content that the row's provider made.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.view.View;

import io.rong.imkit.widget.adapter.ViewHolder;

public class MessageViewHolder extends ViewHolder {
    private final ViewHolder contentHolder;

    public MessageViewHolder(Context context, View frame, ViewHolder contentHolder) {
        super(context, frame);
        this.contentHolder = contentHolder;
    }

    public ViewHolder getMessageContentViewHolder() {
        return contentHolder;
    }
}
