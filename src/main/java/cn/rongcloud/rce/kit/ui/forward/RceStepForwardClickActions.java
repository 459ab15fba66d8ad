/*
 * Provides a step-by-step forward action for the messages selected in the conversation list, shown
 * under a fixed label. A click reads the selection from the fragment's MessageViewModel and keeps
 * the messages that pass allowForward and convert to a forwardable message. It shows a tip when
 * none remain, or asks for confirmation when some were dropped. It then sorts the rest by sent
 * time and opens ForwardSelectNewActivity with the combine flag false. Besides fixed type and
 * status rejections, group notes can be withheld depending on who created them and their forward
 * status.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.rce.kit.R;

import com.valnovik.base.dialog.BottomConfirmDialog;
import com.valnovik.base.dialog.BottomTipDialog;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.custommessage.call.EasyCallEndMessage;
import com.valnovik.custommessage.disk.EasyCloudDiskMessage;
import com.valnovik.custommessage.group.EasyGroupNoteMessage;
import com.valnovik.custommessage.task.EasyTaskMessage;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.common.RLog;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.feature.forward.ForwardClickActions;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.publicservice.message.PublicServiceMultiRichContentMessage;
import io.rong.imlib.publicservice.message.PublicServiceRichContentMessage;
import io.rong.message.FileMessage;
import io.rong.message.RichContentItem;
import io.rong.message.RichContentMessage;
import io.rong.message.VoiceMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RCE 逐条转发
 */
public class RceStepForwardClickActions extends ForwardClickActions {
    private static final String TAG = RceStepForwardClickActions.class.getSimpleName();

    /**
     * Set on each click and read by the warning dialogs and the forwarding call, so an open dialog
     * does not keep the fragment alive.
     */
    private WeakReference<Fragment> fragmentWeakReference;

    /**
     * Returns false for every message, so this action's filter singles out no message type.
     */
    @Override
    public boolean filter(UiMessage message) {
        return false;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rce_selector_multi_forward);
    }

    @Override
    public String obtainName(Context context) {
        return "逐条转发";
    }

    @Override
    public void onClick(Fragment fragment) {
        // Stops before the ViewModel is touched or a dialog is shown when no live activity exists
        // to host them.
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            RLog.e(TAG, "onClick activity is null or finishing.");
            return;
        }
        fragmentWeakReference = new WeakReference<>(fragment);
        // The ViewModel is scoped to the fragment, so this gets the instance that holds the list's
        // current multi-selection.
        MessageViewModel messageViewModel = new ViewModelProvider(fragment).get(MessageViewModel.class);
        List<UiMessage> messages = messageViewModel.getSelectedUiMessages();
        if (messages == null) {
            return;
        }
        // Always takes the step path. No combine menu is offered, whatever the selection size or
        // global settings.
        startForwardMessagesByStep(messages);
    }

    /**
     * 逐条转发
     *
     * @param messages 消息
     */
    private void startForwardMessagesByStep(List<UiMessage> messages) {
        // A message is kept only if it passes allowForward and converts to a non-null message.
        // Others are dropped without notice, and the size checks below report the drop.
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
        // Nothing survived, so an acknowledge-only tip is shown and the picker is never opened.
        if (forwardMessages.size() == 0) {
            // 全部消息不可转发
            BottomTipDialog bottomTipDialog = new BottomTipDialog();
            bottomTipDialog.setTip(R.string.rce_forward_multi_tip);
            bottomTipDialog.setButtonText(R.string.rce_ok_i_know);
            bottomTipDialog.show(fragmentWeakReference.get().getParentFragmentManager(), "BottomTipDialog");
            return;
        }
        // Example: 4 selected, 1 of them a group note the user may not forward, leaves 3
        // survivors. Since 3 < 4, the user must confirm before forwarding; with no drops the
        // picker opens at once.
        if (forwardMessages.size() < messages.size()) {
            // 部分消息可转发
            BottomConfirmDialog bottomConfirmDialog = new BottomConfirmDialog();
            bottomConfirmDialog.setTip(R.string.rce_forward_multi_tip);
            bottomConfirmDialog.setCancelText(R.string.rce_cancel);
            bottomConfirmDialog.setConfirmText(R.string.rce_forward_continue);
            // The captured list is sorted and handed over only when confirm is tapped. Cancel
            // leaves it unused.
            bottomConfirmDialog.setOnConfirmClickListener(() ->
                    forwardMessageByStep(fragmentWeakReference.get(), forwardMessages));
            bottomConfirmDialog.show(fragmentWeakReference.get().getParentFragmentManager(), "BottomConfirmDialog");
        } else {
            forwardMessageByStep(fragmentWeakReference.get(), forwardMessages);
        }

    }

    /**
     * Returns the original message unchanged for every content type except the two public-service
     * rich types, which are rebuilt through getRichContentMessage. Returns null when such a
     * message has no usable item.
     */
    private Message transformToForwardMessage(Message message) {
        if (message.getContent() instanceof PublicServiceRichContentMessage) {
            if (((PublicServiceRichContentMessage) message.getContent()).getMessage() == null) {
                return null;
            }
            RichContentItem richContentItem = ((PublicServiceRichContentMessage) message.getContent()).getMessage();
            if (richContentItem != null) {
                // 图文消息
                return getRichContentMessage(richContentItem, message);
            }
        } else if (message.getContent() instanceof PublicServiceMultiRichContentMessage) {
            PublicServiceMultiRichContentMessage richContentMessage = ((PublicServiceMultiRichContentMessage) message.getContent());
            if (richContentMessage != null) {
                // A null or all-null item list falls through the loop to the null return at the
                // end.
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
            return message;
        }
        return null;
    }

    /**
     * Sorts the given list in place into ascending sent time, copies it into an ArrayList and
     * opens ForwardSelectNewActivity with the combine flag false and 53 as the last argument.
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
        // A null message or null content returns true. A file passes only with a file URL, and
        // content not refused by the checks below passes.
        if (message != null) {
            final MessageContent content = message.getContent();
            if (content != null) {
                boolean isDestruct = content.isDestruct();
                // Starts false, so no content other than a group note is ever blocked through this
                // flag.
                boolean isForward = false;
                // 群公告：非创建者且未开放全部转发时禁止转发（isForward 为 true 表示拦截）
                if (content instanceof EasyGroupNoteMessage) {
                    EasyGroupNoteMessage easyGroupNoteMessage = (EasyGroupNoteMessage) content;
                    String currentAccount = LocalStoreUtils.getCurrentAccount();
                    // Example: current account u1, creator u2 and forward status "all" gives true
                    // after the creator test, then false after the status test, so the note may be
                    // forwarded. Any other status leaves it true. A null current account counts as
                    // not being the creator.
                    isForward = !(currentAccount != null && currentAccount.equals(easyGroupNoteMessage.getCreatorId()));
                    isForward = isForward && !"all".equals(easyGroupNoteMessage.getForwardStatus());
                }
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
                        isForward ||
                        isDestruct) {
                    return false;
                }

                if (content instanceof FileMessage) {
                    FileMessage fileMessage = (FileMessage) content;
                    Uri fileUrl = fileMessage.getFileUrl();
                    return fileUrl != null;
                }
            }
        }
        return true;
    }

    /**
     * Builds a new message from the item's title, digest, image URL and link, addressed to the
     * source's target and conversation type. The sender and sent time are not copied over.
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
