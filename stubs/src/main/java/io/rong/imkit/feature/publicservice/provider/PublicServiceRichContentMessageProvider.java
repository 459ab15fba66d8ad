/*
 * Stand-in for the IM kit's public service article row (io.rong.imkit.feature.publicservice.provider.PublicServiceRichContentMessageProvider).
 */
package io.rong.imkit.feature.publicservice.provider;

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
import io.rong.imlib.publicservice.message.PublicServiceRichContentMessage;
import io.rong.message.RichContentItem;
import com.bumptech.glide.Glide;

import java.util.List;

public class PublicServiceRichContentMessageProvider extends BaseMessageItemProvider<PublicServiceRichContentMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_rich_content_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, PublicServiceRichContentMessage content,
                                                UiMessage uiMessage, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        RichContentItem item = content.getMessage();
        holder.setText(R.id.rc_rich_title, item == null ? "" : item.getTitle());
        holder.setText(R.id.rc_rich_content, item == null ? "" : item.getDigest());
        android.widget.ImageView image = holder.getView(R.id.rc_rich_image);
        Glide.with(image).load(item == null ? null : item.getImageUrl()).placeholder(R.drawable.rc_image_placeholder).into(image);
    }

    /**
     * Tapping the article does nothing in this stub, because it returns false without acting; the
     * kit's provider opens the article's URL in a web page.
     */
    @Override
    protected boolean onItemClick(ViewHolder holder, PublicServiceRichContentMessage content, UiMessage uiMessage, int position,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof PublicServiceRichContentMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, PublicServiceRichContentMessage content) {
        return new SpannableString(content.getMessage() == null || content.getMessage().getTitle() == null ? "" : content.getMessage().getTitle());
    }
}
