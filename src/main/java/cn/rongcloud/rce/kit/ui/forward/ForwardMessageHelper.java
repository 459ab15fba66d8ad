/*
 * Each start method only opens the confirm dialog; nothing is sent until Send, and Cancel does
 * nothing. On Send the chosen sending steps run for each target in list order, each target is
 * recorded as an object of id, name and numeric type, and finished shows a toast and hands the
 * list to the screen. Messages go out through IMCenter with null callbacks, so finished runs as
 * soon as the sends are issued, not when they arrive.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.rongcloud.group.SelectedContactInfo;
import cn.rongcloud.rce.kit.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovik.base.util.CustomToastUtils;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.feature.forward.ForwardManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Forwards messages for a forward screen: it asks first ("send to", with a line the user may add),
 * then sends one message, several one by one (step), or several as one combined message, to one
 * target or to each of several; the added line follows them. The screen, when it is a
 * ForwardMessageCallback, hears of the success with the targets.
 */
public class ForwardMessageHelper {
    /**
     * Used for string lookups, as the dialog's context, and as the ForwardMessageCallback that
     * finished looks for.
     */
    private final Activity activity;

    public ForwardMessageHelper(Activity activity) {
        this.activity = activity;
    }

    public void startForwardSingleMessage(String targetId, Conversation.ConversationType type, String name, String portraitUrl,
                                          int defaultIcon, Message message) {
        // The dialog shows the same summary text the conversation list would show for this
        // content.
        CharSequence summary = RongConfigCenter.conversationConfig().getMessageSummary(activity, message.getContent());
        showForwardMessageDialog(targetId, name, summary, portraitUrl, null, defaultIcon, new ForwardMessageDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked(String sendText) {
                // The forwarded message is issued before the added line, so the line follows it in
                // the target conversation.
                sendMessage(targetId, type, message);
                sendLeaveMessage(targetId, type, sendText);
                finished(Collections.singletonList(target(targetId, type, name)));
            }

            @Override
            public void onNegativeButtonClicked() {
            }
        });
    }

    public void startForwardMultiMessage(String targetId, Conversation.ConversationType type, String name, String portraitUrl,
                                         int defaultIcon, List<Message> messages) {
        // The summary is the step string formatted with the message count, for example 3 when
        // three messages are picked.
        showForwardMessageDialog(targetId, name, activity.getString(R.string.rce_forward_step_summary, messages.size()), portraitUrl, null, defaultIcon,
                new ForwardMessageDialog.OnPromptButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked(String sendText) {
                        sendMessageStep(targetId, type, messages);
                        sendLeaveMessage(targetId, type, sendText);
                        finished(Collections.singletonList(target(targetId, type, name)));
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                    }
                });
    }

    public void startForwardCombineMessages(String targetId, Conversation.ConversationType type, String name, String portraitUrl,
                                            int defaultIcon, List<Message> messages) {
        showForwardMessageDialog(targetId, name, activity.getString(R.string.rce_forward_combine_summary), portraitUrl, null, defaultIcon,
                new ForwardMessageDialog.OnPromptButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked(String sendText) {
                        // The added line is sent inside sendCombineMessage, after the combined
                        // message is handed over.
                        sendCombineMessage(targetId, type, messages, sendText);
                        finished(Collections.singletonList(target(targetId, type, name)));
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                    }
                });
    }

    /**
     * One dialog confirms the forward for all targets at once; the lambda is the per-target step
     * run on Send.
     */
    public void startMultiForwardSingleMessage(List<SelectedContactInfo> targets, Message message) {
        startMultiForward(targets, RongConfigCenter.conversationConfig().getMessageSummary(activity, message.getContent()),
                (info, sendText) -> {
                    sendMessage(info.getId(), info.getConversationType(), message);
                    sendLeaveMessage(info.getId(), info.getConversationType(), sendText);
                });
    }

    public void startMultiForwardMultiMessage(List<SelectedContactInfo> targets, List<Message> messages) {
        startMultiForward(targets, activity.getString(R.string.rce_forward_step_summary, messages.size()), (info, sendText) -> {
            sendMessageStep(info.getId(), info.getConversationType(), messages);
            sendLeaveMessage(info.getId(), info.getConversationType(), sendText);
        });
    }

    public void startMultiForwardCombineMessage(List<SelectedContactInfo> targets, List<Message> messages) {
        startMultiForward(targets, activity.getString(R.string.rce_forward_combine_summary),
                (info, sendText) -> sendCombineMessage(info.getId(), info.getConversationType(), messages, sendText));
    }

    /**
     * One target's sending steps, so the multi-target flow can share a single dialog and loop.
     */
    private interface TargetSender {
        void send(SelectedContactInfo target, String sendText);
    }

    private void startMultiForward(List<SelectedContactInfo> targets, CharSequence summary, TargetSender sender) {
        List<String> names = new ArrayList<>();
        for (SelectedContactInfo info : targets) {
            names.add(info.getName());
        }
        // Names are joined with "、", so targets named A and B show as "A、B"; with no single target
        // there is no URL and the group portrait is the placeholder.
        showForwardMessageDialog("", TextUtils.join("、", names), summary, null, null, R.drawable.rce_default_group_portrait,
                new ForwardMessageDialog.OnPromptButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked(String sendText) {
                        // Sends to each target in turn and records it, then reports once after the
                        // loop, so the screen gets every target in one call.
                        List<JSONObject> sent = new ArrayList<>();
                        for (SelectedContactInfo info : targets) {
                            sender.send(info, sendText);
                            sent.add(target(info.getId(), info.getConversationType(), info.getName()));
                        }
                        finished(sent);
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                    }
                });
    }

    public void showForwardMessageDialog(String targetId, String name, CharSequence content, String portraitUrl, Bitmap portrait,
                                         int defaultIcon, ForwardMessageDialog.OnPromptButtonClickedListener listener) {
        new ForwardMessageDialog(activity, name, content, portraitUrl, portrait, defaultIcon, listener).show();
    }

    public void sendMessage(String targetId, Conversation.ConversationType type, Message message) {
        sendMessageContent(targetId, type, message.getContent());
    }

    public void sendMessageContent(String targetId, Conversation.ConversationType type, MessageContent content) {
        // Clears the user info on the content object itself, so the forwarded copy does not carry
        // the info attached to the original; the caller's message content is changed too.
        content.setUserInfo(null);
        IMCenter.getInstance().sendMessage(Message.obtain(targetId, type, content), null, null, null);
    }

    public void sendMessageStep(String targetId, Conversation.ConversationType type, List<Message> messages) {
        // Iterates over a copy so that a change to the caller's list during the sends cannot break
        // the loop.
        for (Message message : new ArrayList<>(messages)) {
            sendMessage(targetId, type, message);
        }
    }

    public void sendCombineMessage(String targetId, Conversation.ConversationType type, List<Message> messages, String sendText) {
        // Wraps the one target in a Conversation with no title and hands the whole list to IMKit's
        // ForwardManager to send as a combined message.
        ForwardManager.forward(activity, Collections.singletonList(Conversation.obtain(type, targetId, null)), messages, true);
        sendLeaveMessage(targetId, type, sendText);
    }

    private void sendLeaveMessage(String targetId, Conversation.ConversationType type, String sendText) {
        // Null or empty text sends nothing, so a blank added line adds no message.
        if (!TextUtils.isEmpty(sendText)) {
            sendMessageContent(targetId, type, TextMessage.obtain(sendText));
        }
    }

    private static JSONObject target(String id, Conversation.ConversationType type, String name) {
        // Stores the conversation type as its numeric value, for example the value of GROUP for a
        // group target.
        return new JSONObject().fluentPut("id", id).fluentPut("name", name).fluentPut("type", type.getValue());
    }

    private void finished(List<JSONObject> targets) {
        CustomToastUtils.showSuccessToast(R.string.rce_select_forward_message_success);
        // Success is always reported as true; the list is copied into a new ArrayList because
        // JSONArray takes a list of Object and a list of JSONObject does not convert to it.
        if (activity instanceof ForwardMessageCallback) {
            ((ForwardMessageCallback) activity).onForwardCallback(true, new JSONArray(new ArrayList<>(targets)));
        }
    }
}
