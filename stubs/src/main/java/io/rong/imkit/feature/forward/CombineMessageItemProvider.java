/*
 * Part of the IM kit stand-in (forward feature): the row of a combined forward, its title and first lines.
 */
package io.rong.imkit.feature.forward;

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



import java.util.List;

public class CombineMessageItemProvider extends BaseMessageItemProvider<CombineMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_text_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, CombineMessage content,
                                                UiMessage uiMessage, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        StringBuilder b = new StringBuilder(content.getTitle() == null ? "" : content.getTitle());
        for (int i = 0; i < content.getSummaryList().size() && i < 4; i++) b.append("\n").append(content.getSummaryList().get(i));
        holder.setText(R.id.rc_text, b);
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, CombineMessage content, UiMessage uiMessage, int position,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // A tap on a combined forward does nothing in this stub, while the real kit's row opens
        // the full forwarded record in its own page.
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof CombineMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, CombineMessage content) {
        return new SpannableString(context.getString(R.string.rc_message_content_combine));
    }
}
