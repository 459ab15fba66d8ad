/*
 * Stand-in for the IM SDK location plugin's live location row
 * (io.rong.location.provider.RealTimeLocationMessageItemProvider): "sharing live location".
 */
package io.rong.location.provider;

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
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class RealTimeLocationMessageItemProvider extends BaseMessageItemProvider<RealTimeLocationStartMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_real_time_location_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, RealTimeLocationStartMessage content,
                                                UiMessage uiMessage, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        holder.setText(R.id.rc_location, holder.getContext().getString(R.string.rc_real_time_location_sharing));
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, RealTimeLocationStartMessage content, UiMessage uiMessage, int position,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof RealTimeLocationStartMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, RealTimeLocationStartMessage content) {
        return new SpannableString(context.getString(R.string.rc_real_time_location_sharing));
    }
}
