/*
 * Renders EasyGroupNoteMessage entries in the Rong IM conversation list. isMessageViewType claims
 * a message by its type, and onCreateMessageContentViewHolder inflates the card layout.
 * bindMessageContentViewHolder then fills the card's texts and picks send or receive backgrounds
 * from the message direction. The conversation summary is a fixed label, and taps take no action
 * here.
 */
package com.valnovik.custommessage.group;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnovik.custommessage.R;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class EasyGroupNoteMessageItemProvider extends BaseMessageItemProvider<EasyGroupNoteMessage> {

    public EasyGroupNoteMessageItemProvider() {
        super();
        // bindMessageContentViewHolder sets the card's own backgrounds, so the framework bubble
        // and the progress indicator are switched off.
        mConfig.showContentBubble = false;
        mConfig.showProgress = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the root's layout params resolve against the
        // parent while leaving attachment to the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.easy_light_app_msg, parent, false
        );
        return new ViewHolder(view.getContext(), view);
    }


    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, EasyGroupNoteMessage content, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        holder.setText(R.id.tv_banner, holder.getContext().getString(R.string.easy_group_note));
        // Any direction other than SEND, including received messages, takes the receive
        // backgrounds.
        if (Message.MessageDirection.SEND.equals(uiMessage.getMessageDirection())) {
            holder.setBackgroundRes(R.id.tv_banner, R.mipmap.easy_card_top_send_bg);
            holder.setBackgroundRes(R.id.ll_inner_container, R.drawable.easy_group_note_inner_send_bg);
        } else {
            holder.setBackgroundRes(R.id.tv_banner, R.mipmap.easy_card_top_receive_bg);
            holder.setBackgroundRes(R.id.ll_inner_container, R.drawable.easy_group_note_inner_receive_bg);
        }
        // Title and content are shown as stored, because placeholder conversion happens only in
        // encode. A locally built message may therefore still show "[/u...]" text that a decoded
        // one does not.
        holder.setText(R.id.tv_content_title, content.getTitle());
        holder.setText(R.id.tv_content_desc, content.getContent());
        holder.setText(R.id.tv_btn, holder.getContext().getString(R.string.easy_start_group_note));
        holder.setText(R.id.tv_app_type, holder.getContext().getString(R.string.easy_light_app));

    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof EasyGroupNoteMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, EasyGroupNoteMessage easyGroupNoteMessage) {
        return new SpannableString("[群接龙]");
    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, EasyGroupNoteMessage easyGroupNoteMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returns false and takes no action on tap.
        return false;

    }


}
