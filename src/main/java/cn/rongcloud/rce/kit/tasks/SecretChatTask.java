/*
 * Keeps a per-conversation self-destruct time for encrypted conversations and applies it to
 * outgoing messages. The singleton's onInit registers three custom message types and two IMTask
 * routers. The receive router stores the time carried by an incoming SelfDestructTimeMessage. The
 * send router marks supported outgoing encrypted messages as self-destructing with that time.
 * Times live in a private SharedPreferences file keyed by target id, next to a key holding the
 * sent time of the message that set them. An update is accepted only if its sent time is newer,
 * and each accepted update posts UpdateSelfDestructTimeEvent. mContext is set in onInit, so onInit
 * must run before setSelfDestructTime or any routed message. Logout clears the encrypted
 * conversations.
 */
package cn.rongcloud.rce.kit.tasks;

import android.content.Context;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.rce.lib.TaskDispatcher;
import cn.rongcloud.rce.lib.message.SecretChatCanceledMessage;
import cn.rongcloud.rce.lib.message.SecretChatPromptMessage;
import cn.rongcloud.rce.lib.message.SelfDestructTimeMessage;
import cn.rongcloud.rce.lib.model.Event;

import io.rong.common.RLog;
import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SecretChatTask extends ITask {

    private static final String TAG = SecretChatTask.class.getSimpleName();
    /**
     * Name of the SharedPreferences file that holds both the times and their last-modified sent
     * times.
     */
    private static final String SELF_DESTRUCT_TIME = "self_destruct_time";
    /**
     * Suffix appended to the target id to form the key of the sent time that last changed that
     * conversation's setting.
     */
    private static final String LAST_MODIFIED_TIME = "_last_modified_time";
    /**
     * Created eagerly, and the constructor is private, so getInstance always returns this one
     * object.
     */
    private static final SecretChatTask sInstance = new SecretChatTask();
    /**
     * Null until onInit runs. Every preferences access below goes through it.
     */
    private Context mContext;

    public static SecretChatTask getInstance() {
        return sInstance;
    }

    private SecretChatTask() {

    }

    @Override
    protected void onInit(Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);

        mContext = context;

        List<Class<? extends MessageContent>> myMessages = new ArrayList<>();
        myMessages.add(SelfDestructTimeMessage.class);
        myMessages.add(SecretChatPromptMessage.class);
        myMessages.add(SecretChatCanceledMessage.class);
        // Registration lets the IM client decode these three custom content types when they
        // arrive.
        RongIMClient.registerMessageType(myMessages);

        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int i, boolean b, boolean b1) {
                MessageContent content = message.getContent();
                if (content instanceof SelfDestructTimeMessage) {
                    long time = ((SelfDestructTimeMessage) content).getSelfDestructTime();
                    long sentTime = message.getSentTime();
                    // Later sent times win. For example, with 1000 stored, a message sent at 900
                    // is ignored and one sent at 1100 replaces the value. The default of 0 means
                    // the first message with a positive sent time is always stored.
                    if (sentTime > getLastModifiedTime(mContext, message.getTargetId())) {
                        saveSelfDestructTime(mContext, message.getTargetId(), time, sentTime);
                        EventBus.getDefault().post(new Event.UpdateSelfDestructTimeEvent());
                    }
                }
                return false;
            }
        });

        IMTask.getInstance().addSendMessageRouter(new IMTask.SendMessageRouter() {
            @Override
            public Message onSend(Message message) {
                RLog.d(TAG, "onSend in SecretChatTask with msg -> " + message.toString());

                // Only encrypted conversations are touched. All other messages pass through
                // unchanged.
                if (message.getConversationType() == Conversation.ConversationType.ENCRYPTED) {
                    long selfDestructTime = getSelfDestructTime(mContext, message.getTargetId());

                    // selfDestructTime > 0 表示开启阅后即焚
                    if (selfDestructTime > 0) {
                        MessageContent content = message.getContent();

                        boolean flag = isDestructMessage(content);

                        // Content types outside isDestructMessage are sent unchanged, without the
                        // destruct flag.
                        if (!flag) {
                            return message;
                        }

                        message.getContent().setDestruct(true);

                        // Playback length is added so the countdown covers playing the media. For
                        // example, a time of 10 and a voice duration of 5 give 15. Only the local
                        // variable grows, and the stored time stays 10.
                        if (content instanceof VoiceMessage) {
                            VoiceMessage voiceMessage = (VoiceMessage) content;
                            selfDestructTime += voiceMessage.getDuration();
                        } else if (content instanceof SightMessage) {
                            SightMessage sight = (SightMessage) content;
                            selfDestructTime += sight.getDuration();
                        }

                        message.getContent().setDestructTime(selfDestructTime);
                    }
                }

                return message;
            }

            @Override
            public boolean onSent(Message message) {
                return false;
            }
        });
    }

    /**
     * 是否为阅后即焚消息
     */
    private boolean isDestructMessage(MessageContent content) {
        // The six content types that can be sent as self-destructing. The custom secret-chat
        // messages are not among them.
        return content instanceof TextMessage
                || content instanceof ImageMessage
                || content instanceof VoiceMessage
                || content instanceof ContactMessage
                || content instanceof LocationMessage
                || content instanceof SightMessage;
    }

    /**
     * 发送会话消息自毁时间
     *
     * @param time     阅后即焚时间
     */
    public void setSelfDestructTime(String targetId, long time) {
        // If the time is unchanged, nothing is sent, so repeating the same setting produces no
        // message.
        long oldTime = getSelfDestructTime(mContext, targetId);
        if (oldTime == time) {
            return;
        }
        // The control message carries the new time and the current user id, and is sent into the
        // encrypted conversation itself.
        SelfDestructTimeMessage message = SelfDestructTimeMessage.obtain(time, CacheTask.getInstance().getUserId());
        Message imMessage = Message.obtain(targetId, Conversation.ConversationType.ENCRYPTED, message);
        RongIM.getInstance().sendMessage(imMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // The new time is saved only after a successful send and only if newer. On error
                // nothing is stored, so the local setting keeps its old value.
                if (message.getSentTime() > getLastModifiedTime(mContext, message.getTargetId())) {
                    saveSelfDestructTime(mContext, targetId, time, message.getSentTime());
                    EventBus.getDefault().post(new Event.UpdateSelfDestructTimeEvent());
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 获取会话消息自毁时间
     */
    public static long getSelfDestructTime(Context context, String targetId) {
        // Returns 0 when nothing was saved or after clearSelfDestructTime, which the send router
        // treats as off.
        return context.getSharedPreferences(SELF_DESTRUCT_TIME, Context.MODE_PRIVATE).getLong(targetId, 0);
    }

    private static long getLastModifiedTime(Context context, String targetId) {
        return context.getSharedPreferences(SELF_DESTRUCT_TIME, Context.MODE_PRIVATE).getLong(targetId + LAST_MODIFIED_TIME, 0);
    }

    public static void clearSelfDestructTime(Context context, String targetId) {
        // Removes both the time and its last-modified key, so the next incoming time of any
        // positive sent time is accepted again. commit writes synchronously.
        context.getSharedPreferences(SELF_DESTRUCT_TIME, Context.MODE_PRIVATE).edit().remove(targetId).remove(targetId + LAST_MODIFIED_TIME).commit();
    }

    public static void saveSelfDestructTime(Context context, String targetId, long time, long lastModifiedTime) {
        // Writes the time and its sent time in one synchronous commit, so the two keys are saved
        // together.
        context.getSharedPreferences(SELF_DESTRUCT_TIME, Context.MODE_PRIVATE).edit().putLong(targetId, time).putLong(targetId + LAST_MODIFIED_TIME, lastModifiedTime).commit();
    }

    @Override
    protected void onLogout() {
        super.onLogout();
        // Clears every encrypted conversation. Both callbacks are empty, so a failure goes
        // unnoticed.
        RongIMClient.getInstance().clearConversations(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, Conversation.ConversationType.ENCRYPTED);
    }
}
