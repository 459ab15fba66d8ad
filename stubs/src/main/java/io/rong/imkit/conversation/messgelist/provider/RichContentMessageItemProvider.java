/*
 * Stand-in for the IM kit's link card message row (io.rong.imkit.conversation.messgelist.provider.RichContentMessageItemProvider).
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.R;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;
import com.bumptech.glide.Glide;
import io.rong.imkit.utils.RouteUtils;

import java.util.List;

public class RichContentMessageItemProvider extends BaseMessageItemProvider<RichContentMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_rich_content_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, RichContentMessage content,
                                                UiMessage uiMessage, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        holder.setText(R.id.rc_rich_title, content.getTitle());
        holder.setText(R.id.rc_rich_content, content.getContent());
        android.widget.ImageView image = holder.getView(R.id.rc_rich_image);
        Glide.with(image).load(content.getImgUrl()).placeholder(R.drawable.rc_image_placeholder).into(image);
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, RichContentMessage content, UiMessage uiMessage, int position,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        if (content.getUrl() == null) return false;
        RouteUtils.routeToWebActivity(holder.getContext(), content.getUrl());
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof RichContentMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, RichContentMessage content) {
        return new SpannableString(context.getString(R.string.rc_message_content_rich_text) + " " + content.getTitle());
    }
}
