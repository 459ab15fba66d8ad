/*
 * Part of the IM kit stand-in: the row of a recalled message ("you recalled a message" or
 * "<name> recalled a message").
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
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

import java.util.List;

public class RecallNotificationMessageItemProvider extends BaseNotificationMessageItemProvider<RecallNotificationMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_notification_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, RecallNotificationMessage content,
                                                UiMessage uiMessage, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        holder.setText(R.id.rc_msg, getSummarySpannable(holder.getContext(), content));
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof RecallNotificationMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, RecallNotificationMessage content) {
        if (content.isAdmin()) return new SpannableString(context.getString(R.string.rc_admin_recalled_a_message));
        String operator = content.getOperatorId();
        if (operator != null && operator.equals(RongIMClient.getInstance().getCurrentUserId())) {
            return new SpannableString(context.getString(R.string.rc_you_recalled_a_message));
        }
        UserInfo u = RongUserInfoManager.getInstance().getUserInfo(operator);
        return new SpannableString((u == null || u.getName() == null ? operator : u.getName())
                + context.getString(R.string.rc_recalled_a_message));
    }
}
