/*
 * Part of the IM SDK stand-in (contact card plugin): the row of a contact card, the card's name.
 */
package io.rong.contactcard;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.R;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.contactcard.message.ContactMessage;


import java.util.List;

public class ContactMessageItemProvider extends BaseMessageItemProvider<ContactMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_text_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, ContactMessage content,
                                                UiMessage uiMessage, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        holder.setText(R.id.rc_text, holder.getContext().getString(R.string.rc_message_content_card) + " " + content.getName());
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, ContactMessage content, UiMessage uiMessage, int position,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof ContactMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, ContactMessage content) {
        return new SpannableString(context.getString(R.string.rc_message_content_card) + " " + content.getName());
    }
}
