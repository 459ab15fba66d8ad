/*
 * Extends the IM kit message list adapter to decorate each bound row with a failed-send warning
 * and, for the current user's own messages, a read-receipt status. setConversationType must run
 * before binding: the receipt branch is chosen from the stored type, and while it is unset neither
 * group nor private receipts are drawn. Group receipts compare responders with the group member
 * list read asynchronously. The row's status view is tagged with its message so a late callback
 * can tell that the row was rebound.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.reference.RceReferenceMessage;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.MessageListAdapter;
import io.rong.imkit.feature.forward.CombineMessage;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.ReferenceMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.HashMap;
import java.util.List;

public class RceMessageListAdapter extends MessageListAdapter {

    private static final String TAG = "Rce2MessageListAdapter";
    
    private Conversation.ConversationType conversationType;
    private String targetId;

    public RceMessageListAdapter(IViewProviderListener<UiMessage> listener) {
        super(listener);
    }

    /**
     * Stores the conversation type that updateReadReceipt switches on, together with the target
     * id.
     */
    public void setConversationType(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        List<UiMessage> data = getData();
        // Out-of-range positions are dropped before super binds: with 3 items, position 3 gives 3
        // < 4 and returns.
        if (data == null || data.size() == 0 || data.size() < position + 1) {
            return;
        }
        UiMessage uiMessage = data.get(position);
        if (uiMessage == null) {
            return;
        }

        getHeadersCount();
        // super binds the row first, so the receipt and warning updates below override what the
        // item provider drew.
        super.onBindViewHolder(holder, position);
        updateReadReceipt(holder, uiMessage);
        updateWarningPoint(holder, uiMessage);
    }

    private void updateReadReceipt(ViewHolder holder, UiMessage uiMessage) {
        if (holder == null || uiMessage == null) {
            return;
        }
        // Receipt views are only touched for messages sent by the current user.
        if (!uiMessage.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
            return;
        }

        // When the rc_read_receipt resource flag is false, no receipt view is updated at all.
        boolean isReadReceiptMessage = holder.getContext().getResources().getBoolean(R.bool.rc_read_receipt);
        if (!isReadReceiptMessage) {
            return;
        }

        if(uiMessage.getContent() == null){
            return;
        }

        MessageContent messageContent = uiMessage.getContent();

        // Only these content types get a receipt status; any other type keeps what its provider
        // drew.
        if (!((messageContent instanceof TextMessage) || (messageContent instanceof ReferenceMessage)
                || (messageContent instanceof RceReferenceMessage) || (messageContent instanceof ImageMessage)
                || (messageContent instanceof GIFMessage) || (messageContent instanceof FileMessage)
                || (messageContent instanceof VoiceMessage) || (messageContent instanceof HQVoiceMessage)
                || (messageContent instanceof SightMessage) || (messageContent instanceof LocationMessage)
                || (messageContent instanceof ContactMessage) || (messageContent instanceof GroupNoticeMessage)
                || (messageContent instanceof CombineMessage) || (messageContent instanceof RichContentMessage))) {
            return;
        }

        if (conversationType == Conversation.ConversationType.GROUP) {
            updateGroupReadReceiptView(holder, uiMessage);
        } else if (conversationType == Conversation.ConversationType.PRIVATE) {
            updatePrivateReadReceiptView(holder, uiMessage);
        }
    }

    private void updateWarningPoint(ViewHolder holder, UiMessage uiMessage){

        View view = holder.getView(R.id.rc_warning);
        if(view==null){
            return;
        }

        // The warning shows only for FAILED. Every other status hides it, so a recycled row
        // doesn't keep a stale mark.
        if(uiMessage.getMessage().getSentStatus() == Message.SentStatus.FAILED){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }

    private void updateGroupReadReceiptView(ViewHolder holder, UiMessage uiMessage) {

        TextView textView = holder.getView(R.id.rc_read_receipt_request);
        TextView receiptStatusView = holder.getView(R.id.rc_read_receipt_status);

        if (textView == null || receiptStatusView == null) {
            RceLog.e(TAG, " update group read receipt error, unknown ItemProvider !");
            return;
        }
        // The request label and its drawables are reset before any early return.
        textView.setText(R.string.rce_read_receipt_request_unread_number);
        textView.setCompoundDrawables(null, null, null, null);
        // The tag records which message this row was bound to; the callback compares it by
        // reference.
        receiptStatusView.setTag(R.id.rc_read_receipt_status, uiMessage);


        // With no receipt info, the request text is reset and the status view is cleared.
        if (uiMessage.getReadReceiptInfo() == null) {
            receiptStatusView.setText("");
            Log.e(TAG, "updateGroupReadReceiptView: getReadReceiptInfo is null");
            return;
        }
        HashMap<String, Long> respondUserIdList = uiMessage.getReadReceiptInfo().getRespondUserIdList();


        // Members come from the local database, and the result is delivered on the UI thread.
        GroupTask.getInstance().getGroupMembersFromDb(uiMessage.getTargetId(), new SimpleResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<GroupMemberInfo> groupMemberInfoList) {
                // If the row has been rebound to another message since the request, the result is
                // dropped.
                if (receiptStatusView.getTag(R.id.rc_read_receipt_status) != uiMessage) {
                    return;
                }
                // The member count includes the sender, but the responders don't. With 5 members
                // and 4 responders, the status reads all-read and isn't clickable. With 5 members
                // and 1 responder, the unread count is 5 - 1 - 1 = 3. A null or empty list leaves
                // the status unchanged.
                if (groupMemberInfoList != null && groupMemberInfoList.size() > 0) {
                    //发送群回执时，群人数中包含自己，需要回执的人数不包含自己
                    if ((groupMemberInfoList.size() - 1) == respondUserIdList.size()) {
                        //全部已读
                        receiptStatusView.setText(R.string.rce_read_receipt_all_read);
                        receiptStatusView.setTextColor(holder.getContext().getResources().getColor(R.color.color_gray_text));
                        receiptStatusView.setClickable(false);


                    } else if (groupMemberInfoList.size() > respondUserIdList.size()) {
                        //显示未读数
                        int unreadCount = groupMemberInfoList.size() - 1 - respondUserIdList.size();
                        receiptStatusView.setText(holder.getContext().getString(R.string.rce_read_receipt_unread_number, unreadCount));
                        receiptStatusView.setTextColor(holder.getContext().getResources().getColor(R.color.rc_read_receipt_status));

                    }
                }
            }
        });
    }

    private void updatePrivateReadReceiptView(ViewHolder holder, UiMessage uiMessage) {

        TextView textView = holder.getView(R.id.rc_read_receipt_request);
        ImageView imageView = holder.getView(R.id.rc_read_receipt);

        if (textView == null || imageView == null) {
            RceLog.e(TAG, " update private read receipt error, unknown ItemProvider !");
            return;
        }
        // Both views are hidden first. For the file-transfer robot conversation, the method
        // returns before the status view is touched.
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);

        if (uiMessage.getTargetId().equals(FeatureConfigManager.getInstance().getFileTransferRobotId())){
            //文件助手会话没有已读回执，不显示回执
            return;
        }
        textView.setCompoundDrawables(null, null, null, null);

        TextView view = holder.getView(R.id.rc_read_receipt_status);
        view.setVisibility(View.VISIBLE);
        // READ shows the read label in gray and SENT shows the unread label; any other status
        // hides the status view.
        if (uiMessage.getSentStatus() == Message.SentStatus.READ) {
            view.setText(R.string.rce_read_receipt_private_read);
            view.setTextColor(holder.getContext().getResources().getColor(R.color.color_gray_text));
        } else if (uiMessage.getSentStatus() == Message.SentStatus.SENT) {
            view.setText(R.string.rce_read_receipt_private_unread);
            view.setTextColor(holder.getContext().getResources().getColor(R.color.rc_read_receipt_status));
        } else {
            view.setVisibility(View.GONE);
        }

    }
}
