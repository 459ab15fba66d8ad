/*
 * Stand-in for the IM kit's file message row (io.rong.imkit.conversation.messgelist.provider.FileMessageItemProvider).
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
import io.rong.message.FileMessage;
import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imkit.utils.RouteUtils;

import java.util.List;

public class FileMessageItemProvider extends BaseMessageItemProvider<FileMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_file_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, FileMessage content,
                                                UiMessage uiMessage, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        holder.setText(R.id.rc_msg_tv_file_name, content.getName());
        holder.setText(R.id.rc_msg_tv_file_size, FileTypeUtils.formatFileSize(content.getSize()));
        holder.setImageResource(R.id.rc_msg_iv_file_type_image, FileTypeUtils.fileTypeImageId(holder.getContext(), content.getName()));
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, FileMessage content, UiMessage uiMessage, int position,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        RouteUtils.routeToFilePreviewActivity(holder.getContext(), uiMessage.getMessage(), content, uiMessage.getProgress());
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof FileMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, FileMessage content) {
        return new SpannableString(context.getString(R.string.rc_message_content_file) + " " + content.getName());
    }
}
