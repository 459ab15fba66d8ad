/*
 * Binds one-to-one conversations in the conversation list: isItemViewType claims private
 * conversations, and bindViewHolder first runs the base binding and then overwrites the content
 * line. A pending draft takes precedence and is shown with a coloured prefix. Otherwise, when the
 * latest message is a call-termination message, the bracketed call-type prefix is replaced with a
 * localized string. bindConversationBaseInfo fills the title and portrait: two configured robot
 * ids get fixed icons and titles, and every other target id subscribes to a staff-info refresh
 * whose disposable is stored on the holder. Text is ellipsized to the view width minus a pixel
 * margin, and the work is deferred with post when the view has not been measured yet.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import com.valnovik.base.util.PortraitUtils;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.common.RLog;
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Provider展示单聊会话列表
 */
public class RcePrivateConversationProvider extends RceBaseConversationProvider {
    private static final String TAG = RcePrivateConversationProvider.class.getSimpleName();
    private static final String APPROVAL_OBJECT_NAME = "RCE:GrpRcvNtfy";

    @Override
    public boolean isItemViewType(BaseUiConversation data) {
        // Only PRIVATE conversations match, so group and system rows are left to other providers.
        return data.mCore.getConversationType() == Conversation.ConversationType.PRIVATE;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, BaseUiConversation data, int position, List<BaseUiConversation> list, IViewProviderListener<BaseUiConversation> listener) {
        // The base binding runs first, so everything after it overrides the title, portrait and
        // content it set.
        super.bindViewHolder(holder, data, position, list, listener);
        // The read-receipt indicator is always hidden for these rows.
        holder.setVisible(R.id.rc_conversation_read_receipt, false);
        Conversation mCore = data.mCore;
        // A non-empty draft replaces whatever content the base binding wrote.
        if (!TextUtils.isEmpty(mCore.getDraft())) {
            handleDraftContent(holder.getConvertView(),holder,data);
        }

        // The draft check is repeated so that the call-summary rewrite never overwrites a draft.
        if (TextUtils.isEmpty(mCore.getDraft()) && mCore.getLatestMessage() instanceof CallSTerminateMessage) {
            String content = data.mConversationContent.toString();
            // Returns early when there is no content, leaving the base binding's empty text in
            // place.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // String.replace swaps every occurrence, not only the prefix; for example, a summary
            // of the bracketed audio tag followed by " 00:32" becomes the localized audio label
            // followed by " 00:32".
            if (content.startsWith("[语音通话]")) {
                content = content.replace("[语音通话]", holder.getContext().getString(R.string.rc_voip_message_audio));
            } else if (content.startsWith("[视频通话]")) {
                content = content.replace("[视频通话]", holder.getContext().getString(R.string.rc_voip_message_video));
            }
            holder.setText(R.id.rc_conversation_content, content);
        }

    }

    @Override
    protected void bindConversationBaseInfo(ViewHolder holder, BaseUiConversation data) {
        String targetId = data.mCore.getTargetId();
        ImageView portraitView = (ImageView) holder.getView(R.id.rc_conversation_portrait);
        TextView titleView = (TextView) holder.getView(R.id.rc_conversation_title);
        // The target id is compared against the configured approval robot id; on a match the row
        // gets a fixed icon and title and no staff lookup is made.
        if (FeatureConfigManager.getInstance().getApprovalRobotId().equals(targetId)) {
            // Runs dispose on the holder before fixed values are set, pairing with setDisposable
            // in the staff branch below, since holders are reused across rows.
            holder.dispose();
            PortraitUtils.load(portraitView, R.drawable.rce_group_approval_icon);
            titleView.setText(holder.getContext().getString(R.string.rce_group_join_application));
        } else if (FeatureConfigManager.getInstance().getFileTransferRobotId().equals(targetId)) {
            holder.dispose();
            PortraitUtils.load(portraitView, R.drawable.rce_file_help);
            titleView.setText(holder.getContext().getString(R.string.rce_file_transfer));
        } else {
            // The subscription is kept on the holder through setDisposable, so a later bind of the
            // same holder can dispose it.
            holder.setDisposable(UserTask.getInstance()
                    .refreshStaffInfo(targetId)
                    .subscribe(
                            staffInfo -> {
                                String name = staffInfo.getName();
                                // A null or empty name shows as a blank title instead of the text
                                // "null".
                                titleView.setText(TextUtils.isEmpty(name) ? "" : name);
                                PortraitUtils.load(portraitView, staffInfo.getPortraitUrl());
                            },
                            throwable -> {
                                // On failure, the title is cleared and the portrait is loaded from
                                // an empty URL, so data from a previous row does not remain.
                                titleView.setText("");
                                PortraitUtils.load(portraitView, "");
                            }));
        }
    }

    /**
     * Builds a draft label plus the draft text, colours only the label, and writes the result into
     * the content view.
     */
    private void handleDraftContent(View convertView, ViewHolder holder,BaseUiConversation data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String preStr = convertView.getContext().getString(R.string.rc_message_content_draft);
        // The label and the draft are joined by a single space; the colour span later covers only
        // the label's length.
        CharSequence showStr = preStr+" "+ data.mCore.getDraft();

        TextView conversationContentTextView = (TextView) holder.getView(R.id.rc_conversation_content);

        // A width of 0 means the view has not been laid out yet; above 60 px, the text is
        // ellipsized to the width minus 60 px. For example, a width of 300 gives 240 px for the
        // text.
        if (conversationContentTextView.getWidth() > 60) {
            CharSequence ellipsized = TextUtils.ellipsize(showStr, conversationContentTextView.getPaint(), conversationContentTextView.getWidth() - 60, TextUtils.TruncateAt.END);
            SpannableString draftSpan = new SpannableString(ellipsized);
            if (!TextUtils.isEmpty(draftSpan)) {
                draftSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(convertView.getContext(), R.color.color_cb120f)),0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(draftSpan);
                // Emoji codes in the builder are converted before the text is set.
                AndroidEmoji.ensure1(builder);
                conversationContentTextView.setText(builder, TextView.BufferType.SPANNABLE);
            }
        } else {
            // 宽度尚未测量时，等布局完成后再截断
            conversationContentTextView.post(new Runnable() {
                @Override
                public void run() {
                    SpannableString draftSpan;
                    if (conversationContentTextView.getWidth() > 60){
                        CharSequence ellipsized = TextUtils.ellipsize(showStr, conversationContentTextView.getPaint(), conversationContentTextView.getWidth()-60, TextUtils.TruncateAt.END);
                        draftSpan = new SpannableString(ellipsized);
                    }else {
                        // If the width is still 60 px or less after layout, the full text is shown
                        // without truncation.
                        draftSpan = new SpannableString(showStr);
                    }

                    if (!TextUtils.isEmpty(draftSpan)) {
                        // The same label-only colour span is applied here as on the immediate
                        // path.
                        draftSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(convertView.getContext(), R.color.color_cb120f)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(draftSpan);
                        AndroidEmoji.ensure1(builder);
                        conversationContentTextView.setText(builder, TextView.BufferType.SPANNABLE);
                    }
                }
            });
        }

    }

    /**
     * Builds a read-receipt label plus the conversation content, with the label in gray, and
     * writes it into the content view.
     */
    private void handleReadContent(View view, ViewHolder holder, BaseUiConversation data) {

        boolean bool = false;
        String type = null;
        SpannableString readContent = null;
        try {
            // The flag is read from resources; if the resource is missing, the error is logged and
            // the flag stays false.
            bool = view.getResources().getBoolean(R.bool.rc_read_receipt);
        } catch (Resources.NotFoundException e) {
            RLog.e(TAG, "rc_read_receipt not configure in rc_config.xml");
            e.printStackTrace();
        }
        if (bool) {
            type = view.getContext().getString(R.string.rce_read_receipt_read);
        }
        // With the flag off, the label is empty, so the colour span covers zero characters and
        // only a leading space is added.
        String preStr = type == null ? "" : type;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        TextView tx = (TextView) holder.getView(R.id.rc_conversation_content);

        if (tx.getWidth() > 60) {
            // This path reserves 40 px instead of 60 px when ellipsizing.
            CharSequence ellipsized = TextUtils.ellipsize(preStr + " " + data.mConversationContent, tx.getPaint(), tx.getWidth() - 40, TextUtils.TruncateAt.END);
            readContent = new SpannableString(ellipsized);
            readContent.setSpan(new ForegroundColorSpan(view.getContext().getResources().getColor(R.color.color_gray_text)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(readContent);
            AndroidEmoji.ensure(builder);
            tx.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            // Deferred until layout; below the threshold, the full untruncated text is shown with
            // the same gray label span.
            tx.post(new Runnable() {
                @Override
                public void run() {

                    SpannableString readContent;
                    if (tx.getWidth() > 60) {
                        CharSequence ellipsized = TextUtils.ellipsize(preStr + " " + data.mConversationContent, tx.getPaint(), tx.getWidth() - 40, TextUtils.TruncateAt.END);
                        readContent = new SpannableString(ellipsized);
                        readContent.setSpan(new ForegroundColorSpan(view.getContext().getResources().getColor(R.color.color_gray_text)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        readContent = new SpannableString(preStr + " " + data.mConversationContent);
                        readContent.setSpan(new ForegroundColorSpan(view.getContext().getResources().getColor(R.color.color_gray_text)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    builder.append(readContent);
                    AndroidEmoji.ensure(builder);
                    tx.setText(builder, TextView.BufferType.SPANNABLE);
                }
            });
        }
    }

    /**
     * Uses the same structure as handleReadContent, but with the unread label, the unread colour,
     * and a 60 px margin.
     */
    private void handleUnreadContent(View view, ViewHolder holder, BaseUiConversation data) {
        boolean bool = false;
        String type = null;
        SpannableString readContent = null;
        try {
            // A missing resource is logged and treated as false, which leaves the label empty.
            bool = view.getResources().getBoolean(R.bool.rc_read_receipt);
        } catch (Resources.NotFoundException e) {
            RLog.e(TAG, "rc_read_receipt not configure in rc_config.xml");
            e.printStackTrace();
        }
        if (bool) {
            type = view.getContext().getString(R.string.rce_read_receipt_unread);
        }
        String preStr = type == null ? "" : type;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        TextView tx = (TextView) holder.getView(R.id.rc_conversation_content);
        // Above 60 px, the text is ellipsized to the width minus 60 px and the label is coloured
        // with the unread colour.
        if (tx.getWidth() > 60) {
            CharSequence ellipsized = TextUtils.ellipsize(preStr + " " + data.mConversationContent, tx.getPaint(), tx.getWidth() - 60, TextUtils.TruncateAt.END);
            readContent = new SpannableString(ellipsized);
            readContent.setSpan(new ForegroundColorSpan(view.getContext().getResources().getColor(R.color.color_read_receipt_unread)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(readContent);
            AndroidEmoji.ensure(builder);
            tx.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            // The posted runnable repeats the width check after layout before building the text.
            tx.post(new Runnable() {
                @Override
                public void run() {

                    SpannableString readContent;
                    if (tx.getWidth() > 60) {
                        CharSequence ellipsized = TextUtils.ellipsize(preStr + " " + data.mConversationContent, tx.getPaint(), tx.getWidth() - 60, TextUtils.TruncateAt.END);
                        readContent = new SpannableString(ellipsized);
                        readContent.setSpan(new ForegroundColorSpan(view.getContext().getResources().getColor(R.color.color_read_receipt_unread)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        readContent = new SpannableString(preStr + " " + data.mCore.getDraft());
                    }

                    builder.append(readContent);
                    AndroidEmoji.ensure(builder);
                    tx.setText(builder, TextView.BufferType.SPANNABLE);
                }
            });
        }
    }
}
