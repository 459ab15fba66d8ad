/*
 * Stand-in for the IM kit's voice message row (io.rong.imkit.conversation.messgelist.provider.VoiceMessageItemProvider).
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
import io.rong.message.VoiceMessage;
import io.rong.imkit.IMCenter;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

public class VoiceMessageItemProvider extends BaseMessageItemProvider<VoiceMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_voice_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, VoiceMessage content,
                                                UiMessage uiMessage, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        holder.setText(R.id.rc_duration, content.getDuration() + "\"");
        boolean unheard = uiMessage.getMessage().getMessageDirection() == Message.MessageDirection.RECEIVE
                && !uiMessage.getMessage().getReceivedStatus().isListened();
        holder.setVisible(R.id.rc_voice_unread, unheard);
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, VoiceMessage content, UiMessage uiMessage, int position,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        if (content.getUri() == null) return true;
        AudioPlayManager.getInstance().startPlay(holder.getContext(), content.getUri());
        Message m = uiMessage.getMessage();
        if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isListened()) {
            m.getReceivedStatus().setListened();
            RongIMClient.getInstance().setMessageReceivedStatus(m.getMessageId(), m.getReceivedStatus(), null);
            holder.getConvertView().post(() -> IMCenter.getInstance().refreshMessage(m));
        }
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof VoiceMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, VoiceMessage content) {
        return new SpannableString(context.getString(R.string.rc_message_content_voice));
    }
}
