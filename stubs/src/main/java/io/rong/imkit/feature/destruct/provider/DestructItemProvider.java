/*
 * Part of the IM kit stand-in: the row of a burn-after-reading message. A received one shows
 * "tap to view"; a tap shows it and starts its count-down to deletion (DestructManager).
 */
package io.rong.imkit.feature.destruct.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.R;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.feature.destruct.DestructManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

abstract class DestructItemProvider<T extends MessageContent> extends BaseMessageItemProvider<T> {
    private final Set<Integer> opened = new HashSet<>();

    /** What an opened message shows. */
    protected abstract CharSequence shownText(Context context, T content);

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_text_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T content, UiMessage uiMessage,
                                                int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        boolean show = uiMessage.getMessageDirection() == Message.MessageDirection.SEND || opened.contains(uiMessage.getMessageId());
        holder.setText(R.id.rc_text, show ? shownText(holder.getContext(), content)
                : holder.getContext().getString(R.string.rc_destruct_click_to_view));
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, T content, UiMessage uiMessage, int position, List<UiMessage> list,
                                  IViewProviderListener<UiMessage> listener) {
        if (uiMessage.getMessageDirection() != Message.MessageDirection.RECEIVE || !opened.add(uiMessage.getMessageId())) {
            return false;
        }
        holder.setText(R.id.rc_text, shownText(holder.getContext(), content));
        DestructManager.getInstance().startDestruct(uiMessage.getMessage());
        return true;
    }

    @Override
    public Spannable getSummarySpannable(Context context, T content) {
        return new SpannableString(context.getString(R.string.rc_message_content_destruct));
    }
}
