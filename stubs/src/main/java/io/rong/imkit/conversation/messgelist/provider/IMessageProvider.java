/*
 * Stand-in for the IM kit's message row provider interface
 * (io.rong.imkit.conversation.messgelist.provider.IMessageProvider): a row provider that also
 * gives the one-line summary of the contents it draws.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imlib.model.MessageContent;

public interface IMessageProvider<T extends MessageContent> extends IViewProvider<UiMessage> {
    /** Whether this provider gives the summary of the content. */
    boolean isSummaryType(MessageContent content);

    Spannable getSummarySpannable(Context context, T content);

    /** Whether a summary in the conversation list starts with the sender's name. */
    boolean showSummaryWithName();
}
