/*
 * Implements the multi-select forward action in a conversation screen. onClick reads the selected
 * messages from MessageViewModel. If more than one is selected and combined sending is enabled, it
 * offers a menu of step-by-step or combined forwarding; otherwise it goes straight to
 * step-by-step. Each path filters messages with its own rules (allowForward or
 * allowForwardCombine) and maps public-service rich content to a plain RichContentMessage. It
 * warns when nothing qualifies, asks for confirmation when some items are dropped, then sorts by
 * sent time and starts ForwardSelectNewActivity. onClick must run first, because it sets the
 * fragment reference that every later step reads.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.widget.BottomMenuDialog;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.reference.RceReferenceMessage;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import com.valnovik.base.dialog.BottomConfirmDialog;
import com.valnovik.base.dialog.BottomTipDialog;
import com.valnovik.custommessage.call.EasyCallEndMessage;
import com.valnovik.custommessage.disk.EasyCloudDiskMessage;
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

/**
 * 转发-多选（逐条转发 / 合并转发）
 */
public class RceForwardClickActions extends ForwardClickActions {
    /**
     * Log tag; it is only used when onClick is given an unusable fragment or activity.
     */
    private static final String TAG = RceForwardClickActions.class.getSimpleName();

    /**
     * Set on each onClick and read by the dialog callbacks and both forward paths; being weak, it
     * does not keep the fragment alive while a dialog waits.
     */
    private WeakReference<Fragment> fragmentWeakReference;

    /**
     * Returns false for every message, whatever its type.
     */
    @Override
    public boolean filter(UiMessage message) {
        return false;
    }

    /**
     * Icon shown for this action in the multi-select bottom bar.
     */
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rce_selector_multi_forward);
    }


    @Override
    public void onClick(Fragment fragment) {
        // Bails out before touching the view model or showing dialogs, so nothing is attached to a
        // dead or closing activity.
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            RLog.e(TAG, "onClick activity is null or finishing.");
            return;
        }
        fragmentWeakReference = new WeakReference<>(fragment);
        // Uses the fragment-scoped view model, so the selection is the one shown in this
        // conversation's list.
        MessageViewModel messageViewModel = new ViewModelProvider(fragment).get(MessageViewModel.class);
        List<UiMessage> messages = messageViewModel.getSelectedUiMessages();
        // A null selection ends the action silently; an empty list falls through to step-by-step
        // forwarding, which then shows the "none forwardable" tip.
        if (messages == null) {
            return;
        }
        // 消息合并功能（全局控制）
        if (messages.size() > 1 && RongConfigCenter.conversationConfig().rc_enable_send_combine_message) {
            // Reached only for two or more selected messages with the global combine switch on; a
            // single message always goes step-by-step.
            Context context = fragment.getContext();
            BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(context,
                    context.getString(R.string.rce_combine_stepwise_forwarding),
                    context.getString(R.string.rce_combine_forwarding));
            // The confirm button maps to step-by-step forwarding and the middle button to combined
            // forwarding; each re-checks that the fragment still exists before continuing.
            bottomMenuDialog.setConfirmListener(v -> {
                bottomMenuDialog.dismiss();
                if (fragmentWeakReference.get() != null) {
                    startForwardMessagesByStep(messages);
                }
            });
            bottomMenuDialog.setMiddleListener(v -> {
                bottomMenuDialog.dismiss();
                if (fragmentWeakReference.get() != null) {
                    startForwardCombineMessages(messages);
                }
            });
            bottomMenuDialog.setCancelListener(v -> bottomMenuDialog.dismiss());
            bottomMenuDialog.show();
        } else {
            startForwardMessagesByStep(messages);
        }
    }

    /**
     * 逐条转发
     *
     * @param messages 消息
     */
    private void startForwardMessagesByStep(List<UiMessage> messages) {
        // Builds the forward list from messages that pass allowForward, keeping original selection
        // order until the final sort.
        if (messages == null) {
            return;
        }
        List<Message> forwardMessages = new ArrayList<>();
        for (UiMessage uiMessage : messages) {
            Message message = uiMessage.getMessage();
            if (allowForward(message)) {
                Message forwardMessage = transformToForwardMessage(message);
                if (forwardMessage != null) {
                    forwardMessages.add(forwardMessage);
                }
            }
        }
        // Nothing survived filtering or transformation, so only a tip is shown and no forward
        // screen is opened.
        if (forwardMessages.size() == 0) {
            // 全部消息不可转发
            BottomTipDialog bottomTipDialog = new BottomTipDialog();
            bottomTipDialog.setTip(R.string.rce_forward_multi_tip);
            bottomTipDialog.setButtonText(R.string.rce_ok_i_know);
            bottomTipDialog.show(fragmentWeakReference.get().getParentFragmentManager(), "BottomTipDialog");
            return;
        }
        // Some items were dropped, for example 3 selected with one voice message gives 2 < 3. The
        // user must confirm before the remaining items are forwarded.
        if (forwardMessages.size() < messages.size()) {
            // 部分消息可转发
            BottomConfirmDialog bottomConfirmDialog = new BottomConfirmDialog();
            bottomConfirmDialog.setTip(R.string.rce_forward_multi_tip);
            bottomConfirmDialog.setCancelText(R.string.rce_cancel);
            bottomConfirmDialog.setConfirmText(R.string.rce_forward_continue);
            bottomConfirmDialog.setOnConfirmClickListener(() ->
                    forwardMessageByStep(fragmentWeakReference.get(), forwardMessages));
            bottomConfirmDialog.show(fragmentWeakReference.get().getParentFragmentManager(), "BottomConfirmDialog");
        } else {
            forwardMessageByStep(fragmentWeakReference.get(), forwardMessages);
        }

    }

    /**
     * 合并转发
     *
     * @param messages 消息
     */
    private void startForwardCombineMessages(List<UiMessage> messages) {
        if (messages == null) {
            return;
        }
        List<Message> forwardMessages = new ArrayList<>();
        // Counts only messages that pass allowForwardCombine. Rejected ones are still added to
        // forwardMessages as text, so the list size can exceed this count.
        int canForwardCount = 0;
        for (UiMessage uiMessage : messages) {
            Message message = uiMessage.getMessage();
            if (allowForwardCombine(message)) {
                Message forwardMessage = transformToForwardMessage(message);
                if (forwardMessage != null) {
                    canForwardCount++;
                    forwardMessages.add(forwardMessage);
                }
            } else {
                // Rejected items become a text summary. For these three content types, one field
                // is cleared first so the summary is built without it, and the old value is kept
                // for restoring.
                String clearedValue = null;
                if (message.getContent() instanceof ContactMessage) {
                    clearedValue = ((ContactMessage) message.getContent()).getSendUserId();
                    ((ContactMessage) message.getContent()).setSendUserId(null);
                } else if (message.getContent() instanceof RceReferenceMessage) {
                    clearedValue = ((RceReferenceMessage) message.getContent()).getEditSendText();
                    ((RceReferenceMessage) message.getContent()).setEditSendText(null);
                } else if (message.getContent() instanceof GroupNoticeMessage) {
                    clearedValue = ((GroupNoticeMessage) message.getContent()).getContent();
                    ((GroupNoticeMessage) message.getContent()).setContent(null);
                }
                // 把消息内容转为文本
                Spannable content;
                // The finally block puts the cleared field back even if building the summary
                // throws, so the selected message's content is left as it was.
                try {
                    content = RongConfigCenter.conversationConfig().getMessageSummary(fragmentWeakReference.get().requireContext(), message.getContent());
                } finally {
                    if (message.getContent() instanceof ContactMessage) {
                        ((ContactMessage) message.getContent()).setSendUserId(clearedValue);
                    } else if (message.getContent() instanceof RceReferenceMessage) {
                        ((RceReferenceMessage) message.getContent()).setEditSendText(clearedValue);
                    } else if (message.getContent() instanceof GroupNoticeMessage) {
                        ((GroupNoticeMessage) message.getContent()).setContent(clearedValue);
                    }
                }
                // A null summary falls back to a fixed placeholder text, so every rejected item
                // still yields one text message.
                TextMessage textMessage = TextMessage.obtain(content != null ? content.toString() : "[不支持显示]");
                // The replacement keeps target, conversation type, sender and sent time, so it
                // sorts into the same position as the original message.
                Message newMessage = Message.obtain(message.getTargetId(), message.getConversationType(), textMessage);
                newMessage.setSenderUserId(message.getSenderUserId());
                newMessage.setSentTime(message.getSentTime());
                forwardMessages.add(newMessage);
            }
        }
        // No message passed the combine rules. Even if text replacements were built, nothing is
        // forwarded and only the tip appears.
        if (canForwardCount == 0) {
            // 全部消息不可转发
            BottomTipDialog bottomTipDialog = new BottomTipDialog();
            bottomTipDialog.setTip(R.string.rce_forward_combine_tip);
            bottomTipDialog.setButtonText(R.string.rce_ok_i_know);
            bottomTipDialog.show(fragmentWeakReference.get().getParentFragmentManager(), "BottomTipDialog");
            return;
        }
        // For example, 3 selected with one contact card gives canForwardCount 2 < 3. After
        // confirmation, all 3 entries are forwarded, with the card sent as text.
        if (canForwardCount < messages.size()) {
            // 部分消息可转发
            BottomConfirmDialog bottomConfirmDialog = new BottomConfirmDialog();
            bottomConfirmDialog.setTip(R.string.rce_forward_combine_tip);
            bottomConfirmDialog.setCancelText(R.string.rce_cancel);
            bottomConfirmDialog.setConfirmText(R.string.rce_forward_continue);
            bottomConfirmDialog.setOnConfirmClickListener(() ->
                    forwardMessageByCombine(fragmentWeakReference.get(), forwardMessages));
            bottomConfirmDialog.show(fragmentWeakReference.get().getParentFragmentManager(), "BottomConfirmDialog");
        } else {
            forwardMessageByCombine(fragmentWeakReference.get(), forwardMessages);
        }
    }

    /**
     * Returns a new message only for the two public-service rich types; any other content returns
     * the same Message instance unchanged. Null means the rich item was missing and the message is
     * skipped.
     */
    private Message transformToForwardMessage(Message message) {
        if (message.getContent() instanceof PublicServiceRichContentMessage) {
            // A single rich message without an item cannot be converted.
            if (((PublicServiceRichContentMessage) message.getContent()).getMessage() == null) {
                return null;
            }
            RichContentItem richContentItem = ((PublicServiceRichContentMessage) message.getContent()).getMessage();
            if (richContentItem != null) {
                // 图文消息
                return getRichContentMessage(richContentItem, message);
            }
        } else if (message.getContent() instanceof PublicServiceMultiRichContentMessage) {
            // Uses the first non-null item of a multi-item message; if the list is null or holds
            // only nulls, the method falls through to return null.
            PublicServiceMultiRichContentMessage richContentMessage = ((PublicServiceMultiRichContentMessage) message.getContent());
            if (richContentMessage != null) {
                ArrayList<RichContentItem> richContentItems = richContentMessage.getMessages();
                if (richContentItems != null) {
                    for (RichContentItem richContentItem : richContentItems) {
                        if (richContentItem != null) {
                            // 只取第一条组合图文消息
                            return getRichContentMessage(richContentItem, message);
                        }
                    }
                }
            }
        } else {
            // Ordinary messages are forwarded as-is, so any change made by the allow checks (such
            // as a rewritten media URL) travels with them.
            return message;
        }
        return null;
    }

    /**
     * Sorts the given list in place by ascending sent time, so 300, 100, 200 become 100, 200, 300.
     * Long.compare avoids overflow from subtracting timestamps.
     */
    private void forwardMessageByCombine(Fragment fragment, List<Message> messages) {
        Collections.sort(messages, (lhs, rhs) -> Long.compare(lhs.getSentTime(), rhs.getSentTime()));
        ArrayList<Message> forwardList = new ArrayList<>();
        forwardList.addAll(messages);
        // The true flag marks combined forwarding. The final number is a request code passed
        // through to startForResult.
        ForwardSelectNewActivity.startForResult(fragment.getActivity(), true, forwardList, 53);
    }

    /**
     * Same as the combined path except that the flag passed to ForwardSelectNewActivity is false,
     * meaning step-by-step.
     */
    private void forwardMessageByStep(Fragment fragment, List<Message> messages) {
        Collections.sort(messages, (lhs, rhs) -> Long.compare(lhs.getSentTime(), rhs.getSentTime()));
        ArrayList<Message> forwardList = new ArrayList<>();
        forwardList.addAll(messages);
        ForwardSelectNewActivity.startForResult(fragment.getActivity(), false, forwardList, 53);
    }

    /**
     * 消息是否允许逐条转发
     * 1. 音频、实时定位共享和rce任务消息不允许转发
     */
    private boolean allowForward(Message message) {
        // A null message or null content counts as forwardable. Unlike the combine check, a
        // message that is still sending is not rejected here.
        if (message != null) {
            final MessageContent content = message.getContent();
            if (content != null) {
                // Burn-after-reading content is always rejected, along with the listed call,
                // voice, location, task and cloud-disk types, two object names, and failed or
                // canceled sends.
                boolean isDestruct = content.isDestruct();
                if (content instanceof CallSTerminateMessage ||
                        content instanceof VoiceMessage ||
                        content instanceof RealTimeLocationStartMessage ||
                        content instanceof EasyTaskMessage ||
                        content instanceof EasyCallEndMessage ||
                        content instanceof EasyCloudDiskMessage ||
                        message.getObjectName().equals("RC:VSTMsg") ||
                        message.getObjectName().equals("RC:MACEMsg") ||
                        message.getSentStatus() == Message.SentStatus.FAILED ||
                        message.getSentStatus() == Message.SentStatus.CANCELED ||
                        isDestruct) {
                    return false;
                }

                // A file is forwardable only once it has a remote URL; with a null URL it is
                // refused.
                if (content instanceof FileMessage) {
                    FileMessage fileMessage = (FileMessage) content;
                    Uri fileUrl = fileMessage.getFileUrl();
                    return fileUrl != null;
                }
            }
        }
        // Any type not matched above, including every media type other than files, is allowed.
        return true;
    }

    /**
     * 消息是否允许合并转发
     * 媒体消息会经过网络隔离检测，并替换为检测后的地址
     */
    private boolean allowForwardCombine(Message message) {
        // A stricter rule set than allowForward: it also rejects contact cards, group notices,
        // references, meetings, and messages still sending, since these become text in the
        // combined path.
        if (message != null) {
            final MessageContent content = message.getContent();
            if (content != null) {
                boolean isDestruct = content.isDestruct();
                // Destructing content is rejected before any other check.
                if (isDestruct) {
                    return false;
                }
                if (
                        content instanceof VoiceMessage ||
                                content instanceof ContactMessage ||
                                content instanceof CallSTerminateMessage ||
                                content instanceof GroupNoticeMessage ||
                                content instanceof RealTimeLocationStartMessage ||
                                content instanceof RceReferenceMessage ||
                                content instanceof EasyMeetingMessage ||
                                content instanceof EasyCloudDiskMessage ||
                                content instanceof EasyCallEndMessage ||
                                content instanceof EasyTaskMessage ||
                                message.getObjectName().equals("RC:VSTMsg") ||
                                message.getObjectName().equals("RC:MACEMsg") ||
                                message.getSentStatus() == Message.SentStatus.FAILED ||
                                message.getSentStatus() == Message.SentStatus.CANCELED ||
                                message.getSentStatus() == Message.SentStatus.SENDING) {
                    return false;
                }

                // Files are decided only by having a URL, so they never reach the isolation check
                // below.
                if (content instanceof FileMessage) {
                    FileMessage fileMessage = (FileMessage) content;
                    Uri fileUrl = fileMessage.getFileUrl();
                    return (fileUrl != null);
                }

                // Other media types go through the network isolation check; a null or empty URL
                // skips the check and the message is allowed.
                if (content instanceof MediaMessageContent) {
                    MediaMessageContent mediaMessageContent = (MediaMessageContent) content;
                    Uri mediaUrl = mediaMessageContent.getMediaUrl();
                    boolean isIntercept = false;
                    if (mediaUrl != null) {
                        String path = mediaUrl.toString();
                        if (!TextUtils.isEmpty(path)) {
                            // The check returns both whether to block the URL and the URL to use
                            // instead.
                            NetIsolationUtil.IsolationResult filePath = NetIsolationUtil.isIMIsolationDetection(path);
                            isIntercept = filePath.isIntercept();
                            // Writes the returned URL back into the content, changing the selected
                            // message, even when the result is blocked.
                            mediaMessageContent.setMediaUrl(Uri.parse(filePath.getUrl()));
                        }
                    }
                    // A blocked media URL makes the message count as not forwardable, so in
                    // combined mode it is sent as a text summary.
                    return !isIntercept;
                }
            }
        }
        // Non-media types not rejected above are allowed.
        return true;
    }

    /**
     * Builds a new message in the original conversation that carries only the item's title,
     * digest, image URL and link; sender and sent time are not copied over.
     */
    private Message getRichContentMessage(RichContentItem richContentItem,
                                          Message message) {
        RichContentMessage imageTextMessage =
                RichContentMessage.obtain(richContentItem.getTitle(),
                        richContentItem.getDigest(),
                        richContentItem.getImageUrl(),
                        richContentItem.getUrl());
        return Message.obtain(message.getTargetId(), message.getConversationType(),
                imageTextMessage);
    }
}
