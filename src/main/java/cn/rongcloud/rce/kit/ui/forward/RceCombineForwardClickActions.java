/*
 * Adds a combine-forward entry to the conversation's multi-select actions and prepares the
 * selected messages for it. onClick reads the fragment's selected messages; if combined sending is
 * enabled in the config, it splits them into forwardable messages and text placeholders built from
 * summaries. How many were forwardable decides between a tip, a confirm dialog and going straight
 * on. The final list is ordered by sent time and handed to ForwardSelectNewActivity with the
 * combine flag set. The fragment is kept in a weak reference that the later dialog callbacks read
 * back.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.reference.RceReferenceMessage;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import com.valnovik.base.dialog.BottomConfirmDialog;
import com.valnovik.base.dialog.BottomTipDialog;
import com.valnovik.custommessage.call.EasyCallEndMessage;
import com.valnovik.custommessage.card.EasyLightAppMessage;
import com.valnovik.custommessage.disk.EasyCloudDiskMessage;
import com.valnovik.custommessage.group.EasyGroupNoteMessage;
import com.valnovik.custommessage.meeting.EasyMeetingMessage;
import com.valnovik.custommessage.task.EasyTaskMessage;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.common.RLog;
import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.feature.forward.ForwardClickActions;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.publicservice.message.PublicServiceMultiRichContentMessage;
import io.rong.imlib.publicservice.message.PublicServiceRichContentMessage;
import io.rong.message.FileMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.RichContentItem;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RceCombineForwardClickActions extends ForwardClickActions {
    private static final String TAG = RceCombineForwardClickActions.class.getSimpleName();
    /**
     * Set on every click and read later by the summary, dialog and confirm steps; the weak
     * reference does not keep the fragment alive.
     */
    private WeakReference<Fragment> fragmentWeakReference;


    @Override
    public boolean filter(UiMessage uiMessage) {
        return false;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rce_combine_forward);
    }

    @Override
    public String obtainName(Context context) {
        return "合并转发";
    }


    @Override
    public void onClick(Fragment fragment) {
        // A null fragment, a fragment with no activity or a finishing activity ends the click with
        // only a log line.
        Activity activity = fragment == null ? null : fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            RLog.e(TAG, "onClick activity is null or finishing.");
            return;
        }
        this.fragmentWeakReference = new WeakReference<>(fragment);
        // The provider is scoped to the fragment, so this returns that fragment's MessageViewModel
        // instance and its current selection.
        MessageViewModel mMessageViewModel =
                new ViewModelProvider(fragment).get(MessageViewModel.class);
        List<UiMessage> uiMessages = mMessageViewModel.getSelectedUiMessages();
        if (uiMessages == null) {
            return;
        }

        // When combined sending is disabled in the config, the click does nothing further.
        if (RongConfigCenter.conversationConfig().rc_enable_send_combine_message)
            startForwardCombineMessages(uiMessages);

    }

    private void startForwardCombineMessages(List<UiMessage> uiMessages) {
        if (uiMessages == null) {
            return;
        }
        // Disallowed messages still go into combineMessages as text. allowforwardMessageCount
        // counts only the forwardable ones, and an allowed message whose transform returns null is
        // dropped from both the list and the count.
        List<Message> combineMessages = new ArrayList<>();
        int allowforwardMessageCount = 0;
        for (UiMessage uiMessage : uiMessages) {
            Message message = uiMessage.getMessage();
            if (allowForwardCombine(message)) {
                Message forwardMessage = transformToForwardMessage(message);
                if (forwardMessage != null) {
                    combineMessages.add(forwardMessage);
                    allowforwardMessageCount++;
                }
            } else {
                // These fields are cleared on the original content while its summary is built,
                // then put back.
                MessageContent messageContent = message.getContent();
                // clearedValue holds the field taken from the content so that the matching branch
                // below can restore it; other content types are left untouched.
                String clearedValue = null;
                if (messageContent instanceof ContactMessage) {
                    clearedValue = ((ContactMessage) messageContent).getSendUserId();
                    ((ContactMessage) messageContent).setSendUserId(null);
                } else if (messageContent instanceof RceReferenceMessage) {
                    clearedValue = ((RceReferenceMessage) messageContent).getEditSendText();
                    ((RceReferenceMessage) messageContent).setEditSendText(null);
                } else if (messageContent instanceof GroupNoticeMessage) {
                    clearedValue = ((GroupNoticeMessage) messageContent).getContent();
                    ((GroupNoticeMessage) messageContent).setContent(null);
                }
                Spannable spannable = RongConfigCenter.conversationConfig().getMessageSummary(fragmentWeakReference.get().requireContext(),messageContent);
                if (messageContent instanceof ContactMessage) {
                    ((ContactMessage) messageContent).setSendUserId(clearedValue);
                } else if (messageContent instanceof RceReferenceMessage) {
                    ((RceReferenceMessage) messageContent).setEditSendText(clearedValue);
                } else if (messageContent instanceof GroupNoticeMessage) {
                    ((GroupNoticeMessage) messageContent).setContent(clearedValue);
                }
                // A null summary becomes a fixed placeholder text, and this TextMessage stands in
                // for the original content in the combined list.
                TextMessage textMessage = TextMessage.obtain(spannable==null?"[不支持显示]":spannable.toString());
                // Target, conversation type, sender and sent time are copied, so the placeholder
                // keeps its author and its place in the later sent-time ordering.
                Message forwardMessage = Message.obtain(message.getTargetId(), message.getConversationType(), textMessage);
                forwardMessage.setSenderUserId(message.getSenderUserId());
                forwardMessage.setSentTime(message.getSentTime());
                combineMessages.add(forwardMessage);
            }
        }
        // Example: five are selected and three are forwardable, with two voice messages.
        // combineMessages holds five entries, and the count of 3 is below 5, so the confirm dialog
        // appears and only confirming continues. With a count of 0, only a tip is shown and
        // nothing is forwarded. With all five allowed, the forward starts at once.
        if (allowforwardMessageCount==0){
            BottomTipDialog bottomDialog = new BottomTipDialog();
            bottomDialog.setTip(R.string.rce_forward_combine_tip);
            bottomDialog.setButtonText(R.string.rce_ok_i_know);
            bottomDialog.show(fragmentWeakReference.get().getParentFragmentManager(), "BottomTipDialog");
        }else if (allowforwardMessageCount<uiMessages.size()){
            BottomConfirmDialog bottomConfirmDialog = new BottomConfirmDialog();
            bottomConfirmDialog.setTip(R.string.rce_forward_combine_tip);
            bottomConfirmDialog.setCancelText(R.string.rce_cancel);
            bottomConfirmDialog.setConfirmText(R.string.rce_forward_continue);
            bottomConfirmDialog.setOnConfirmClickListener(()->{
                forwardMessageByCombine(fragmentWeakReference.get(), combineMessages);
            });
            bottomConfirmDialog.show(fragmentWeakReference.get().getParentFragmentManager(), "BottomConfirmDialog");
        }else {
            forwardMessageByCombine(fragmentWeakReference.get(), combineMessages);
        }
    }

    //兼容老的复文信息
    private Message transformToForwardMessage(Message message){
        // Public service rich content is rebuilt as a plain RichContentMessage; a single rich
        // message with no item yields null.
        if (message.getContent() instanceof  PublicServiceRichContentMessage){
            if (((PublicServiceRichContentMessage) message.getContent()).getMessage()!=null){
                RichContentItem richContentItem = ((PublicServiceRichContentMessage) message.getContent()).getMessage();
                if (richContentItem !=null){
                    return getRichContentMessage(richContentItem, message);
                }else {
                    return null;
                }
            }else {
                return null;
            }
        }else if (message.getContent() instanceof  PublicServiceMultiRichContentMessage){
            PublicServiceMultiRichContentMessage content = ((PublicServiceMultiRichContentMessage) message.getContent());
            if (content !=null){
                ArrayList<RichContentItem> messages = content.getMessages();
                if (messages!=null){
                    for (RichContentItem item:messages){
                        if (item!=null){
                            return getRichContentMessage(item, message);
                        }else {
                            continue;
                        }
                    }
                    return null;
                }else {
                    return null;
                }
            }else {
                return null;
            }
        }else {
            return message;
        }

    }


    private Message getRichContentMessage(RichContentItem richContentItem, Message message) {
        // Title, digest, image URL and link move from the item into a new RichContentMessage.
        RichContentMessage richContentMessage = RichContentMessage.obtain(richContentItem.getTitle(), richContentItem.getDigest(), richContentItem.getImageUrl(), richContentItem.getUrl());
        // The new message takes the target, conversation type, sender and sent time from the source.
        Message forwardMessage = Message.obtain(message.getTargetId(), message.getConversationType(), richContentMessage);
        forwardMessage.setSenderUserId(message.getSenderUserId());
        forwardMessage.setSentTime(message.getSentTime());
        return forwardMessage;
    }

    private void forwardMessageByCombine(Fragment fragment, List<Message> messageList){
        // Sorts ascending by sent time, in place on the caller's list; equal times keep their
        // relative order because Collections.sort is stable. For example, times 300, 100, 200
        // become 100, 200, 300.
        Collections.sort(messageList, (o1, o2) -> {
            if (o1.getSentTime() > o2.getSentTime()) {
                return 1;
            } else if (o1.getSentTime() < o2.getSentTime()) {
                return -1;
            }
            return 0;
        });
        // startForResult takes an ArrayList, so the sorted list is copied into one.
        ArrayList<Message> forwardMessageList = new ArrayList<>(messageList);

        // Request code 53 is what the launching activity's onActivityResult receives, and the true
        // flag makes the picker send several messages as one combined message.
        ForwardSelectNewActivity.startForResult(fragment.getActivity(), true, forwardMessageList,
                53);
    }

    /**
     * Decides whether a message can be forwarded as itself. A null message or null content counts
     * as allowed. Refused are: content marked destruct, the listed content types, the two object
     * names, and messages that failed, were cancelled or are still sending.
     */
    private boolean allowForwardCombine(Message message){
        if (message == null) return true;
        MessageContent messageContent = message.getContent();
        if (messageContent == null) return true;
        if (messageContent.isDestruct()) {
            return false;
        }else if (messageContent instanceof VoiceMessage
                || messageContent instanceof ContactMessage
                || messageContent instanceof CallSTerminateMessage
                || messageContent instanceof GroupNoticeMessage
                || messageContent instanceof RealTimeLocationStartMessage
                || messageContent instanceof RceReferenceMessage
                || messageContent instanceof EasyMeetingMessage
                || messageContent instanceof EasyCloudDiskMessage
                || messageContent instanceof EasyCallEndMessage
                || messageContent instanceof EasyTaskMessage
                || messageContent instanceof EasyGroupNoteMessage
                || messageContent instanceof EasyLightAppMessage
                || message.getObjectName().equals("RC:VSTMsg")
                || message.getObjectName().equals("RC:MACEMsg")
                || message.getSentStatus() == Message.SentStatus.FAILED || message.getSentStatus() == Message.SentStatus.CANCELED || message.getSentStatus() == Message.SentStatus.SENDING) {

            return false;
        }else if(messageContent instanceof FileMessage) {
            FileMessage fileMessage = (FileMessage) messageContent;
            Uri uri= fileMessage.getFileUrl();
            return uri != null;
        }else if(messageContent instanceof MediaMessageContent) {
            MediaMessageContent mediaMessageContent = (MediaMessageContent) messageContent;
            Uri uri = mediaMessageContent.getMediaUrl();
            boolean intercepted = false;
            if (uri != null) {
                String string = uri.toString();
                if (!TextUtils.isEmpty(string)) {
                    NetIsolationUtil.IsolationResult isolationResult = NetIsolationUtil.isIMIsolationDetection(string);
                    intercepted = isolationResult.isIntercept();
                    mediaMessageContent.setMediaUrl(Uri.parse(isolationResult.getUrl()));
                }
            }
            return !intercepted;
        }
        return true;
    }
}
