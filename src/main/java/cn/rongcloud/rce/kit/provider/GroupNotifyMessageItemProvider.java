package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.message.GroupNotifyMessage;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The grey notice of a group change (mute on or off for all or some members, group dismissed),
 * naming the operator and the members by their names in the group; the current user is "you".
 */
public class GroupNotifyMessageItemProvider extends BaseNotificationMessageItemProvider<GroupNotifyMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_item_group_notify_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GroupNotifyMessage content,
                                                UiMessage uiMessage, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        TextView textView = holder.getView(R.id.rce_msg);
        Spannable text = getSummarySpannable(holder.getContext(), content);
        textView.setText(text);
        textView.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof GroupNotifyMessage;
    }

    /**
     * Empty for an action this version does not know.
     */
    @Override
    public Spannable getSummarySpannable(Context context, GroupNotifyMessage content) {
        if (content.getActionType() == null) {
            return new SpannableString("");
        }
        String operator = displayName(context, content.getGroupId(), content.getOperatorId());
        List<String> targets = new ArrayList<>();
        if (content.getTargetUserIds() != null) {
            for (String id : content.getTargetUserIds()) {
                targets.add(displayName(context, content.getGroupId(), id));
            }
        }
        String members = TextUtils.join(context.getString(R.string.rce_group_member_split), targets);
        String text;
        switch (content.getActionType()) {
            case ACTION_MUTE_OPEN:
                text = context.getString(R.string.rce_group_notify_mute_open, operator);
                break;
            case ACTION_MUTE_CLOSE:
                text = context.getString(R.string.rce_group_notify_mute_close, operator);
                break;
            case ACTION_MUTE_ADD:
                text = context.getString(R.string.rce_group_notify_mute_add, operator, members);
                break;
            case ACTION_MUTE_REMOVE:
                text = context.getString(R.string.rce_group_notify_mute_remove, operator, members);
                break;
            case ACTION_DISMISS:
                text = context.getString(R.string.rce_group_notify_dismiss, operator);
                break;
            default:
                text = "";
                break;
        }
        return new SpannableString(text);
    }

    private static String displayName(Context context, String groupId, String userId) {
        if (userId == null) {
            return "";
        }
        if (userId.equals(RongIM.getInstance().getCurrentUserId())) {
            return context.getString(R.string.rce_group_you);
        }
        return GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(groupId, userId, userId);
    }
}
