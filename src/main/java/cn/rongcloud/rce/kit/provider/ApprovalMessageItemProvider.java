package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.ApprovalMessage;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * An approval from the approval assistant: its title and text in a card; a tap opens the approval
 * page in the kit's web screen.
 */
public class ApprovalMessageItemProvider extends BaseMessageItemProvider<ApprovalMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_item_approval_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, ApprovalMessage content,
                                                UiMessage uiMessage, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        holder.setText(R.id.rce_approval_title, content.getTitle());
        holder.setText(R.id.rce_approval_content, content.getContent());
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, ApprovalMessage content, UiMessage uiMessage, int position,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        if (TextUtils.isEmpty(content.getUrl())) {
            return false;
        }
        RouteUtils.routeToWebActivity(holder.getContext(), content.getUrl());
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof ApprovalMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, ApprovalMessage content) {
        String title = TextUtils.isEmpty(content.getTitle()) ? "" : content.getTitle();
        return new SpannableString(context.getString(R.string.rce_approval_summary, title));
    }
}
