/*
 * Stand-in for the IM kit's conversation row provider (io.rong.imkit.conversationlist.provider.BaseConversationProvider):
 * the row (layout rc_item_conversation) shows portrait, title, the latest message's text, its
 * time, the unread count, mute and pin. Clicks go to the app's ConversationListBehaviorListener
 * and, when it does not take them, open the conversation.
 */
package io.rong.imkit.conversationlist.provider;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.rong.imkit.R;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class BaseConversationProvider implements IViewProvider<BaseUiConversation> {

    @Override
    public boolean isItemViewType(BaseUiConversation item) {
        return true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_conversation, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, BaseUiConversation data, int position, List<BaseUiConversation> list,
                               IViewProviderListener<BaseUiConversation> listener) {
        Conversation c = data.mCore;
        Context context = holder.getContext();
        holder.getConvertView().setBackgroundResource(c.isTop() ? R.color.rc_conversation_top_bg : android.R.color.transparent);
        bindConversationBaseInfo(holder, data);
        bindConversationContent(holder, data);
        holder.setText(R.id.rc_conversation_date, c.getSentTime() <= 0 ? ""
                : DateUtils.isToday(c.getSentTime())
                ? DateUtils.formatDateTime(context, c.getSentTime(), DateUtils.FORMAT_SHOW_TIME)
                : DateUtils.formatDateTime(context, c.getSentTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE));
        int unread = c.getUnreadMessageCount();
        boolean mute = c.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        holder.setVisible(R.id.rc_conversation_unread_count, unread > 0);
        holder.setText(R.id.rc_conversation_unread_count, unread > 99 ? "99+" : String.valueOf(unread));
        holder.setBackgroundRes(R.id.rc_conversation_unread_count, mute ? R.drawable.rc_unread_count_bg_mute : R.drawable.rc_unread_count_bg);
        holder.setVisible(R.id.rc_conversation_no_disturb, mute);
        // Here the read-receipt mark is always hidden. The kit's own provider can show it for a
        // private conversation whose latest message, sent by the current user, has been read.
        holder.setVisible(R.id.rc_conversation_read_receipt, false);

        holder.getConvertView().setOnClickListener(v -> {
            ConversationListBehaviorListener l = RongConfigCenter.conversationListConfig().getBehaviorListener();
            if (l != null && l.onConversationClick(context, v, data)) return;
            if (data instanceof GatheredConversation) {
                RouteUtils.routeToSubConversationListActivity(context, c.getConversationType(), c.getConversationTitle());
            } else {
                RouteUtils.routeToConversationActivity(context, c.getConversationType(), c.getTargetId());
            }
        });
        holder.getConvertView().setOnLongClickListener(v -> {
            ConversationListBehaviorListener l = RongConfigCenter.conversationListConfig().getBehaviorListener();
            return l != null && l.onConversationLongClick(context, v, data);
        });
        View portrait = holder.getView(R.id.rc_conversation_portrait);
        portrait.setOnClickListener(v -> {
            ConversationListBehaviorListener l = RongConfigCenter.conversationListConfig().getBehaviorListener();
            if (l != null && l.onConversationPortraitClick(context, c.getConversationType(), c.getTargetId())) return;
            RouteUtils.routeToConversationActivity(context, c.getConversationType(), c.getTargetId());
        });
        portrait.setOnLongClickListener(v -> {
            ConversationListBehaviorListener l = RongConfigCenter.conversationListConfig().getBehaviorListener();
            return l != null && l.onConversationPortraitLongClick(context, c.getConversationType(), c.getTargetId());
        });
    }

    /** Title and portrait, from the kit's user and group cache. */
    protected void bindConversationBaseInfo(ViewHolder holder, BaseUiConversation data) {
        Conversation c = data.mCore;
        String title = c.getConversationTitle();
        String portrait = c.getPortraitUrl();
        if (c.getConversationType() == Conversation.ConversationType.GROUP) {
            Group g = RongUserInfoManager.getInstance().getGroupInfo(c.getTargetId());
            if (g != null) {
                title = g.getName();
                portrait = g.getPortraitUri() == null ? portrait : g.getPortraitUri().toString();
            }
        } else {
            UserInfo u = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
            if (u != null) {
                title = u.getName();
                portrait = u.getPortraitUri() == null ? portrait : u.getPortraitUri().toString();
            }
        }
        holder.setText(R.id.rc_conversation_title, TextUtils.isEmpty(title) ? c.getTargetId() : title);
        ImageView view = holder.getView(R.id.rc_conversation_portrait);
        RongConfigCenter.featureConfig().getKitImageEngine().loadConversationListPortrait(holder.getContext(), portrait, view, c);
    }

    /** The line of text: a draft, else the latest message. */
    protected void bindConversationContent(ViewHolder holder, BaseUiConversation data) {
        Conversation c = data.mCore;
        if (!TextUtils.isEmpty(c.getDraft())) {
            holder.setText(R.id.rc_conversation_content,
                    holder.getContext().getString(R.string.rc_message_content_draft) + " " + c.getDraft());
        } else {
            holder.setText(R.id.rc_conversation_content, data.mConversationContent);
        }
    }
}
