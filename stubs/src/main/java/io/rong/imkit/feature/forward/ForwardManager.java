/*
 * Stand-in for the IM kit's forwarding (io.rong.imkit.feature.forward.ForwardManager): the
 * messages a forward action picked wait here; when the app's picker hands back the chosen
 * conversations, they are sent there, one by one or combined into one CombineMessage.
 */
package io.rong.imkit.feature.forward;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ForwardManager {
    private static final List<Message> PENDING = new ArrayList<>();
    private static boolean combine;

    public static void setPendingMessages(List<Message> messages, boolean asCombine) {
        PENDING.clear();
        PENDING.addAll(messages);
        combine = asCombine;
    }

    /** The picker's choice: the waiting messages go to the conversations, then the picker closes. */
    public static void setForwardMessageResult(Activity activity, ArrayList<Conversation> conversations) {
        forward(activity, conversations, new ArrayList<>(PENDING), combine);
        PENDING.clear();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public static void forward(Context context, List<Conversation> conversations, List<Message> messages, boolean asCombine) {
        if (conversations == null || messages.isEmpty()) return;
        for (Conversation c : conversations) {
            if (asCombine) {
                List<String> names = new ArrayList<>();
                List<String> summaries = new ArrayList<>();
                for (Message m : messages) {
                    UserInfo u = RongUserInfoManager.getInstance().getUserInfo(m.getSenderUserId());
                    String name = u == null ? m.getSenderUserId() : u.getName();
                    if (!names.contains(name)) names.add(name);
                    Spannable s = RongConfigCenter.conversationConfig().getMessageSummary(context, m.getContent());
                    summaries.add(name + ": " + s);
                }
                CombineMessage content = CombineMessage.obtain(String.join(", ", names), c.getConversationType(), names, summaries);
                IMCenter.getInstance().sendMessage(Message.obtain(c.getTargetId(), c.getConversationType(), content), null, null, null);
            } else {
                for (Message m : messages) {
                    IMCenter.getInstance().sendMessage(Message.obtain(c.getTargetId(), c.getConversationType(), m.getContent()), null, null, null);
                }
            }
        }
    }
}
