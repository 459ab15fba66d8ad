/*
 * Stand-in for the IM kit's message row provider base
 * (io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider). A row is the kit's
 * frame (time, portrait, name, bubble, send state, read state, selection box) around the content
 * view that the subclass makes and binds. A click on the content goes to the app's
 * ConversationClickListener first, then to onItemClick, then to the list's listener; a long click
 * to the listener, which shows the message's actions.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.rong.imkit.R;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public abstract class BaseMessageItemProvider<T extends MessageContent> implements IMessageProvider<T> {
    /** Rows more than this apart get their own time line. */
    private static final long TIME_GAP = 3 * 60 * 1000;

    protected MessageItemProviderConfig mConfig = new MessageItemProviderConfig();

    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T t,
                                                         UiMessage uiMessage, int position, List<UiMessage> list,
                                                         IViewProviderListener<UiMessage> listener);

    /** True when the click was handled here. */
    protected abstract boolean onItemClick(ViewHolder holder, T t, UiMessage uiMessage, int position,
                                           List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    protected abstract boolean isMessageViewType(MessageContent messageContent);

    @Override
    public abstract Spannable getSummarySpannable(Context context, T t);

    /** Whether the content sits in a chat bubble. */
    public boolean showBubble() {
        return true;
    }

    /** Whether a sent message of this row offers a read receipt request. */
    protected boolean showReadReceiptRequest(Message message) {
        return false;
    }

    @Override
    public boolean isItemViewType(UiMessage item) {
        return isMessageViewType(item.getContent());
    }

    @Override
    public boolean isSummaryType(MessageContent content) {
        return isMessageViewType(content);
    }

    @Override
    public boolean showSummaryWithName() {
        return mConfig.showSummaryWithName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View frame = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_message, parent, false);
        ViewGroup container = frame.findViewById(R.id.rc_content);
        ViewHolder content = onCreateMessageContentViewHolder(container, viewType);
        // A provider may inflate its content straight into the container (attachToRoot).
        if (content.itemView != container && content.itemView.getParent() == null) {
            container.addView(content.itemView);
        }
        return new MessageViewHolder(parent.getContext(), frame, content);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, UiMessage uiMessage, int position, List<UiMessage> list,
                               IViewProviderListener<UiMessage> listener) {
        ViewHolder content = holder instanceof MessageViewHolder
                ? ((MessageViewHolder) holder).getMessageContentViewHolder() : holder;
        Context context = holder.getContext();
        Message message = uiMessage.getMessage();
        boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;

        boolean showTime = position == 0 || position > list.size() - 1
                || uiMessage.getSentTime() - list.get(position - 1).getSentTime() > TIME_GAP;
        holder.setVisible(R.id.rc_time, showTime);
        if (showTime) {
            holder.setText(R.id.rc_time, DateUtils.formatDateTime(context, uiMessage.getSentTime(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
        }

        boolean center = mConfig.centerInHorizontal;
        boolean portrait = mConfig.showPortrait && !center;
        holder.setVisible(R.id.rc_left_portrait, portrait && !send);
        holder.setVisible(R.id.rc_right_portrait, portrait && send);
        if (portrait) {
            UserInfo user = uiMessage.getUserInfo();
            String url = user == null || user.getPortraitUri() == null ? null : user.getPortraitUri().toString();
            ImageView view = holder.getView(send ? R.id.rc_right_portrait : R.id.rc_left_portrait);
            RongConfigCenter.featureConfig().getKitImageEngine().loadConversationPortrait(context, url, view, message);
            View.OnClickListener click = v -> {
                ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
                if (l != null) l.onUserPortraitClick(context, message.getConversationType(), sender(uiMessage), message.getTargetId());
            };
            view.setOnClickListener(click);
            view.setOnLongClickListener(v -> {
                ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
                return l != null && l.onUserPortraitLongClick(context, message.getConversationType(), sender(uiMessage), message.getTargetId());
            });
        }
        boolean showName = !send && !center && message.getConversationType() == Conversation.ConversationType.GROUP;
        holder.setVisible(R.id.rc_title, showName);
        if (showName) holder.setText(R.id.rc_title, uiMessage.getDisplayName());

        LinearLayout column = holder.getView(R.id.rc_layout_column);
        column.setGravity(center ? Gravity.CENTER_HORIZONTAL : send ? Gravity.RIGHT : Gravity.LEFT);
        LinearLayout row = holder.getView(R.id.rc_layout_row);
        row.setLayoutDirection(send && !center ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        View container = holder.getView(R.id.rc_content);
        container.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        if (showBubble() && mConfig.showContentBubble && !center) {
            container.setBackgroundResource(send ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        } else {
            container.setBackground(null);
        }

        holder.setVisible(R.id.rc_progress, mConfig.showProgress && send && message.getSentStatus() == Message.SentStatus.SENDING);
        holder.setVisible(R.id.rc_warning, mConfig.showWarning && send && message.getSentStatus() == Message.SentStatus.FAILED);
        holder.getView(R.id.rc_warning).setOnClickListener(v -> listener.onViewClick(MessageClickType.WARNING_CLICK, uiMessage));
        holder.setVisible(R.id.rc_read_receipt, false);
        holder.setVisible(R.id.rc_read_receipt_request, send && showReadReceiptRequest(message) && mConfig.showReadState
                && message.getConversationType() == Conversation.ConversationType.GROUP);
        boolean readState = send && mConfig.showReadState
                && RongConfigCenter.featureConfig().isReadReceiptConversationType(message.getConversationType())
                && (message.getSentStatus() == Message.SentStatus.SENT || message.getSentStatus() == Message.SentStatus.READ);
        holder.setVisible(R.id.rc_read_receipt_status, readState);
        holder.getView(R.id.rc_read_receipt_status).setOnClickListener(v -> {
            ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
            if (l != null) l.onReadReceiptStateClick(context, message);
        });

        CheckBox box = holder.getView(R.id.rc_selected);
        box.setVisibility(uiMessage.isEdit() && mConfig.showCheckBox && !center ? View.VISIBLE : View.GONE);
        box.setChecked(uiMessage.isSelected());
        box.setOnClickListener(v -> listener.onViewClick(MessageClickType.EDIT_CLICK, uiMessage));

        T t = (T) uiMessage.getContent();
        container.setOnClickListener(v -> {
            if (uiMessage.isEdit()) {
                listener.onViewClick(MessageClickType.EDIT_CLICK, uiMessage);
                return;
            }
            ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
            if (l != null && l.onMessageClick(context, v, message)) return;
            if (!onItemClick(content, t, uiMessage, position, list, listener)) {
                listener.onViewClick(MessageClickType.CONTENT_CLICK, uiMessage);
            }
        });
        container.setOnLongClickListener(v -> dealContentLongClick(v, holder, uiMessage, position, list, listener));

        bindMessageContentViewHolder(content, holder, t, uiMessage, position, list, listener);
    }

    /** A long press on the content (or a view inside it): the app's hook, else the message's actions. */
    protected boolean dealContentLongClick(View v, ViewHolder parentHolder, UiMessage uiMessage, int position,
                                           List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        if (uiMessage.isEdit()) return true;
        ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
        if (l != null && l.onMessageLongClick(v.getContext(), v, uiMessage.getMessage())) return true;
        return listener.onViewLongClick(MessageClickType.CONTENT_LONG_CLICK, uiMessage);
    }

    private static UserInfo sender(UiMessage uiMessage) {
        return uiMessage.getUserInfo() != null ? uiMessage.getUserInfo()
                : new UserInfo(uiMessage.getSenderUserId(), uiMessage.getDisplayName(), null);
    }
}
