/*
 * Stand-in for the IM kit's center (io.rong.imkit.IMCenter): every message operation of the kit
 * goes through here to RongIMClient, passes the app's MessageInterceptor and is reported to the
 * MessageEventListeners (the conversation screen) and the conversation observers (the
 * conversation list). Received messages pass the interceptor, then reach the kit's receive
 * listeners, the extension modules and the notification manager.
 */
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.event.actionevent.ClearEvent;
import io.rong.imkit.event.actionevent.DeleteEvent;
import io.rong.imkit.event.actionevent.DownloadEvent;
import io.rong.imkit.event.actionevent.InsertEvent;
import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.event.actionevent.RecallEvent;
import io.rong.imkit.event.actionevent.RefreshEvent;
import io.rong.imkit.event.actionevent.SendEvent;
import io.rong.imkit.event.actionevent.SendMediaEvent;
import io.rong.imkit.notification.RongNotificationManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallNotificationMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMCenter {
    public enum VoiceMessageType {
        Ordinary, HighQuality
    }

    /** Told when any conversation of the list may have changed (stand-in's own hook). */
    public interface ConversationsChangedListener {
        void onConversationsChanged();
    }

    private static final IMCenter INSTANCE = new IMCenter();

    private Context context;
    private MessageInterceptor messageInterceptor;
    private final List<MessageEventListener> messageEventListeners = new CopyOnWriteArrayList<>();
    private final List<RongIMClient.OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<ConversationsChangedListener> conversationListeners = new CopyOnWriteArrayList<>();

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    /** Starts the client with the app key; the kit's listeners of an earlier start are dropped. */
    public static void init(Context context, String appKey) {
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.messageInterceptor = null;
        INSTANCE.messageEventListeners.clear();
        INSTANCE.receiveListeners.clear();
        INSTANCE.conversationListeners.clear();
        RongIMClient.init(context, appKey);
        KitTypes.register();
        RongIMClient.addOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                return INSTANCE.onReceived(message, left, hasPackage, offline);
            }
        });
        RongNotificationManager.getInstance().init(INSTANCE.context);
    }

    public Context getContext() {
        return context;
    }

    private boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
        if (messageInterceptor != null && messageInterceptor.interceptReceivedMessage(message, left, hasPackage, offline)) {
            conversationsChanged();
            return true;
        }
        for (RongIMClient.OnReceiveMessageWrapperListener l : receiveListeners) {
            l.onReceived(message, left, hasPackage, offline);
        }
        for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules()) {
            m.onReceivedMessage(message);
        }
        RongNotificationManager.getInstance().onReceived(message, left);
        conversationsChanged();
        return false;
    }

    // ---- listeners ----

    public void setMessageInterceptor(MessageInterceptor interceptor) {
        messageInterceptor = interceptor;
    }

    public void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        if (listener != null) receiveListeners.add(listener);
    }

    public void removeOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        receiveListeners.remove(listener);
    }

    public void addMessageEventListener(MessageEventListener listener) {
        if (listener != null) messageEventListeners.add(listener);
    }

    public void removeMessageEventListener(MessageEventListener listener) {
        messageEventListeners.remove(listener);
    }

    public void addConversationsChangedListener(ConversationsChangedListener listener) {
        conversationListeners.add(listener);
    }

    public void removeConversationsChangedListener(ConversationsChangedListener listener) {
        conversationListeners.remove(listener);
    }

    void conversationsChanged() {
        for (ConversationsChangedListener l : conversationListeners) l.onConversationsChanged();
    }

    // ---- sending ----

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (messageInterceptor != null && messageInterceptor.interceptOnSendMessage(message)) return;
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                for (MessageEventListener l : messageEventListeners) l.onSendMessage(new SendEvent(SendEvent.ATTACH, m, null));
                conversationsChanged();
                if (callback != null) callback.onAttached(m);
            }

            @Override
            public void onSuccess(Message m) {
                if (messageInterceptor != null && messageInterceptor.interceptOnSentMessage(m)) return;
                for (MessageEventListener l : messageEventListeners) l.onSendMessage(new SendEvent(SendEvent.SUCCESS, m, null));
                conversationsChanged();
                if (callback != null) callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode code) {
                for (MessageEventListener l : messageEventListeners) l.onSendMessage(new SendEvent(SendEvent.ERROR, m, code));
                conversationsChanged();
                if (callback != null) callback.onError(m, code);
            }
        });
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallback callback) {
        if (messageInterceptor != null && messageInterceptor.interceptOnSendMessage(message)) return;
        RongIMClient.getInstance().sendMediaMessage(message, pushContent, pushData, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message m) {
                for (MessageEventListener l : messageEventListeners) l.onSendMediaMessage(new SendMediaEvent(SendMediaEvent.ATTACH, m, 0, null));
                conversationsChanged();
                if (callback != null) callback.onAttached(m);
            }

            @Override
            public void onProgress(Message m, int progress) {
                for (MessageEventListener l : messageEventListeners) l.onSendMediaMessage(new SendMediaEvent(SendMediaEvent.PROGRESS, m, progress, null));
                if (callback != null) callback.onProgress(m, progress);
            }

            @Override
            public void onSuccess(Message m) {
                if (messageInterceptor != null && messageInterceptor.interceptOnSentMessage(m)) return;
                for (MessageEventListener l : messageEventListeners) l.onSendMediaMessage(new SendMediaEvent(SendMediaEvent.SUCCESS, m, 100, null));
                conversationsChanged();
                if (callback != null) callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode code) {
                for (MessageEventListener l : messageEventListeners) l.onSendMediaMessage(new SendMediaEvent(SendMediaEvent.ERROR, m, 0, code));
                conversationsChanged();
                if (callback != null) callback.onError(m, code);
            }

            @Override
            public void onCanceled(Message m) {
                for (MessageEventListener l : messageEventListeners) l.onSendMediaMessage(new SendMediaEvent(SendMediaEvent.CANCEL, m, 0, null));
                if (callback != null) callback.onCanceled(m);
            }
        });
    }

    // ---- inserting ----

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertOutgoingMessage(type, targetId, sentStatus, content, sentTime, inserted(callback));
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertIncomingMessage(type, targetId, senderUserId, receivedStatus, content, sentTime,
                inserted(callback));
    }

    private RongIMClient.ResultCallback<Message> inserted(RongIMClient.ResultCallback<Message> callback) {
        return new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                for (MessageEventListener l : messageEventListeners) l.onInsertMessage(new InsertEvent(message));
                conversationsChanged();
                if (callback != null) callback.onSuccess(message);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (callback != null) callback.onError(e);
            }
        };
    }

    // ---- changing ----

    public void refreshMessage(Message message) {
        RongIMClient.getInstance().updateMessage(message);
        for (MessageEventListener l : messageEventListeners) l.onRefreshEvent(new RefreshEvent(message));
    }

    public void setMessageSentStatus(Message message, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setMessageSentStatus(message, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                for (MessageEventListener l : messageEventListeners) l.onRefreshEvent(new RefreshEvent(message));
                if (callback != null) callback.onSuccess(ok);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (callback != null) callback.onError(e);
            }
        });
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, int[] messageIds,
                               RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                for (MessageEventListener l : messageEventListeners) l.onDeleteMessage(new DeleteEvent(type, targetId, messageIds));
                conversationsChanged();
                if (callback != null) callback.onSuccess(ok);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (callback != null) callback.onError(e);
            }
        });
    }

    public void deleteRemoteMessages(Conversation.ConversationType type, String targetId, Message[] messages,
                                     RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().deleteRemoteMessages(type, targetId, messages, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                int[] ids = new int[messages.length];
                for (int i = 0; i < messages.length; i++) ids[i] = messages[i].getMessageId();
                for (MessageEventListener l : messageEventListeners) l.onDeleteMessage(new DeleteEvent(type, targetId, ids));
                conversationsChanged();
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (callback != null) callback.onError(e);
            }
        });
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                for (MessageEventListener l : messageEventListeners) l.onClearMessages(new ClearEvent(type, targetId));
                conversationsChanged();
                if (callback != null) callback.onSuccess(ok);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (callback != null) callback.onError(e);
            }
        });
    }

    public void recallMessage(Message message, String pushContent, RongIMClient.ResultCallback<RecallNotificationMessage> callback) {
        RongIMClient.getInstance().recallMessage(message, pushContent, new RongIMClient.ResultCallback<RecallNotificationMessage>() {
            @Override
            public void onSuccess(RecallNotificationMessage notice) {
                for (MessageEventListener l : messageEventListeners) {
                    l.onRecallEvent(new RecallEvent(message.getConversationType(), message.getTargetId(), message.getMessageId(), notice));
                }
                conversationsChanged();
                if (callback != null) callback.onSuccess(notice);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (callback != null) callback.onError(e);
            }
        });
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, changed(callback));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, changed(callback));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, needCreate, changed(callback));
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, changed(callback));
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().saveTextMessageDraft(type, targetId, content, changed(callback));
    }

    /** Passes the result on and tells the conversation observers on success. */
    private <T> RongIMClient.ResultCallback<T> changed(RongIMClient.ResultCallback<T> callback) {
        return new RongIMClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                conversationsChanged();
                if (callback != null) callback.onSuccess(t);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (callback != null) callback.onError(e);
            }
        };
    }

    public void downloadMediaMessage(Message message, IRongCallback.IDownloadMediaMessageCallback callback) {
        RongIMClient.getInstance().downloadMediaMessage(message, new IRongCallback.IDownloadMediaMessageCallback() {
            @Override
            public void onSuccess(Message m) {
                for (MessageEventListener l : messageEventListeners) l.onDownloadMessage(new DownloadEvent(DownloadEvent.SUCCESS, m, 100, null));
                if (callback != null) callback.onSuccess(m);
            }

            @Override
            public void onProgress(Message m, int progress) {
                for (MessageEventListener l : messageEventListeners) l.onDownloadMessage(new DownloadEvent(DownloadEvent.PROGRESS, m, progress, null));
                if (callback != null) callback.onProgress(m, progress);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode code) {
                for (MessageEventListener l : messageEventListeners) l.onDownloadMessage(new DownloadEvent(DownloadEvent.ERROR, m, 0, code));
                if (callback != null) callback.onError(m, code);
            }

            @Override
            public void onCanceled(Message m) {
                for (MessageEventListener l : messageEventListeners) l.onDownloadMessage(new DownloadEvent(DownloadEvent.CANCEL, m, 0, null));
                if (callback != null) callback.onCanceled(m);
            }
        });
    }
}
