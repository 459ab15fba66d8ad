/*
 * Part of the IM SDK stand-in (call kit): the row of a one-to-one call summary, "[语音通话]" or "[视频通话]" with its duration (extra).
 */
package io.rong.callkit;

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
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.calllib.RongCallCommon;

import java.util.List;

public class CallSummaryMessageItemProvider extends BaseMessageItemProvider<CallSTerminateMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_text_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, CallSTerminateMessage content,
                                                UiMessage uiMessage, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        holder.setText(R.id.rc_text, getSummarySpannable(holder.getContext(), content));
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, CallSTerminateMessage content, UiMessage uiMessage, int position,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // A tap does nothing in this stub and returns false, unlike the IM SDK call kit, where
        // tapping a call summary places a new call of the same media type to the other user.
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof CallSTerminateMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, CallSTerminateMessage content) {
        return new SpannableString((content.getMediaType() == RongCallCommon.CallMediaType.VIDEO ? context.getString(R.string.rc_message_content_video_call) : context.getString(R.string.rc_message_content_audio_call)) + (content.getExtra() == null ? "" : " " + content.getExtra()));
    }
}
