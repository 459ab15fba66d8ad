/*
 * Stand-in for the IM SDK sticker plugin's row (io.rong.sticker.message.StickerMessageItemProvider): the sticker's name.
 */
package io.rong.sticker.message;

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
import io.rong.sticker.message.StickerMessage;


import java.util.List;

public class StickerMessageItemProvider extends BaseMessageItemProvider<StickerMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_text_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, StickerMessage content,
                                                UiMessage uiMessage, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        // Shows only the digest as text in brackets, e.g. a digest of "Smile" reads "[Smile]" and
        // a null digest reads "[]". The SDK row shows the sticker image.
        holder.setText(R.id.rc_text, "[" + (content.getDigest() == null ? "" : content.getDigest()) + "]");
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, StickerMessage content, UiMessage uiMessage, int position,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof StickerMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, StickerMessage content) {
        return new SpannableString(context.getString(R.string.rc_message_content_sticker));
    }
}
