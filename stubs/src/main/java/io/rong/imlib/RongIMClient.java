/*
 * Stand-in for the IM SDK's client (io.rong.imlib.RongIMClient). No network: a token of the form
 * "imtoken:<userId>" (what the enterprise-IM server stand-in issues) connects as that user, any
 * other token fails with RC_CONN_TOKEN_INCORRECT. The signed-in user's conversations and messages
 * live in SQLite (MessageStore); private messages for other users of this device wait in Relay
 * until they connect. Results reach the callbacks and listeners on the main thread. As the SDK, it
 * may be called from any thread: the store is used and closed under the client's lock, and a call
 * after the close answers as when not connected.
 */
package io.rong.imlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReadReceiptInfo;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.model.UnknownMessage;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.RecallNotificationMessage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {
    private static final String TAG = "RongIMClient";
    /** The prefix of the tokens that the enterprise-IM server stand-in issues. */
    public static final String TOKEN_PREFIX = "imtoken:";

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static final List<OnReceiveMessageWrapperListener> RECEIVE_LISTENERS = new CopyOnWriteArrayList<>();
    private static ConnectionStatusListener connectionStatusListener;
    private static TypingStatusListener typingStatusListener;
    private static ReadReceiptListener readReceiptListener;
    private static OnRecallMessageListener recallMessageListener;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String appKey;
    private String currentUserId;
    private MessageStore store;
    private Relay relay;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Keeps the app key and forgets any earlier session of this process. */
    public static void init(Context context, String appKey) {
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.appKey = appKey;
        INSTANCE.closeStore();
        INSTANCE.currentUserId = null;
        INSTANCE.status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
        INSTANCE.relay = new Relay(INSTANCE.context);
        RECEIVE_LISTENERS.clear();
        connectionStatusListener = null;
        typingStatusListener = null;
        readReceiptListener = null;
        recallMessageListener = null;
        StandardTypes.register();
    }

    public Context getContext() {
        return context;
    }

    // ---- message types ----

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        TYPES.put(tag.value(), type);
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> t : types) registerMessageType(t);
    }

    static int flagOf(MessageContent content) {
        if (content == null) return MessageTag.ISPERSISTED;
        if (content instanceof UnknownMessage) return MessageTag.ISPERSISTED;
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.ISPERSISTED : tag.flag();
    }

    /** Rebuilds a content from its object name and bytes; UnknownMessage when none is registered. */
    public static MessageContent decodeContent(String objectName, byte[] data) {
        return decode(objectName, data);
    }

    static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type = TYPES.get(objectName);
        if (type == null || data == null) return new UnknownMessage(objectName, data);
        try {
            Constructor<? extends MessageContent> c = type.getDeclaredConstructor(byte[].class);
            c.setAccessible(true);
            return c.newInstance((Object) data);
        } catch (ReflectiveOperationException | RuntimeException e) {
            RLog.e(TAG, "decode " + objectName, e);
            return new UnknownMessage(objectName, data);
        }
    }

    // ---- settings kept by the app that the stand-in only stores ----

    public static void setServerInfo(String naviServer, String fileServer) {
    }

    public static void setStatisticDomain(String domain) {
    }

    public void setReconnectKickEnable(boolean enable) {
    }

    public void setRLogLevel(int level) {
    }

    public void switchAppKey(String appKey) {
        logout();
        this.appKey = appKey;
    }

    public long getDeltaTime() {
        return 0;
    }

    // ---- connection ----

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        if (listener != null) RECEIVE_LISTENERS.add(listener);
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        RECEIVE_LISTENERS.remove(listener);
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    public static void setReadReceiptListener(ReadReceiptListener listener) {
        readReceiptListener = listener;
    }

    public static void setOnRecallMessageListener(OnRecallMessageListener listener) {
        recallMessageListener = listener;
    }

    /**
     * Connects with a token "imtoken:<userId>": opens that user's store, reports CONNECTED, then
     * hands over what other users of this device sent meanwhile. Any other token reports
     * TOKEN_INCORRECT and fails with RC_CONN_TOKEN_INCORRECT.
     */
    public static void connect(String token, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
    }

    private synchronized void doConnect(String token, ConnectCallback callback) {
        if (context == null) {
            post(() -> {
                if (callback != null) callback.onError(ConnectionErrorCode.RC_CONN_APP_KEY_NOT_SET);
            });
            return;
        }
        String userId = token != null && token.startsWith(TOKEN_PREFIX) ? token.substring(TOKEN_PREFIX.length()) : null;
        if (TextUtils.isEmpty(userId)) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            post(() -> {
                if (callback != null) callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            });
            return;
        }
        if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED && userId.equals(currentUserId)) {
            post(() -> {
                if (callback != null) callback.onError(ConnectionErrorCode.RC_CONNECTION_EXIST);
            });
            return;
        }
        closeStore();
        currentUserId = userId;
        store = new MessageStore(context, userId);
        post(() -> {
            if (callback != null) callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        });
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        post(() -> {
            if (callback != null) callback.onSuccess(userId);
        });
        deliverRelayed();
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        ConnectionStatusListener l = connectionStatusListener;
        if (l != null) post(() -> l.onChanged(s));
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Disconnects; the user's data stays for the next connect. */
    public synchronized void disconnect() {
        if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            setStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
        }
        closeStore();
    }

    /** Disconnects and forgets the user. */
    public synchronized void logout() {
        disconnect();
        currentUserId = null;
    }

    /**
     * Stand-in only (the server's side): another device connects with the token. As the server
     * does, it takes the account from this device when the same user is connected here: the
     * connection ends and the listener hears KICKED_OFFLINE_BY_OTHER_CLIENT.
     */
    public static void connectOnOtherDevice(String token) {
        if (INSTANCE.status == ConnectionStatusListener.ConnectionStatus.CONNECTED
                && (TOKEN_PREFIX + INSTANCE.currentUserId).equals(token)) {
            INSTANCE.closeStore();
            INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        }
    }

    private synchronized void closeStore() {
        if (store != null) store.close();
        store = null;
    }

    // ---- helpers ----

    void post(Runnable r) {
        main.post(r);
    }

    private <T> void success(ResultCallback<T> cb, T value) {
        if (cb != null) post(() -> cb.onSuccess(value));
    }

    private <T> void error(ResultCallback<T> cb, ErrorCode code) {
        if (cb != null) post(() -> cb.onError(code));
    }

    private void success(OperationCallback cb) {
        if (cb != null) post(cb::onSuccess);
    }

    private void error(OperationCallback cb, ErrorCode code) {
        if (cb != null) post(() -> cb.onError(code));
    }

    /** The store of the connected user, or null (the caller reports RC_NET_CHANNEL_INVALID). */
    MessageStore store() {
        return store;
    }

    private boolean notConnected(ResultCallback<?> cb) {
        if (store != null) return false;
        error(cb, ErrorCode.RC_NET_CHANNEL_INVALID);
        return true;
    }

    // ---- sending ----

    /** Fills the sender side of a message that is about to be stored. */
    private Message outgoing(Message m) {
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSenderUserId(currentUserId);
        m.setSentStatus(Message.SentStatus.SENDING);
        m.setSentTime(System.currentTimeMillis());
        if (m.getContent() != null) m.setContent(m.getContent());
        return m;
    }

    public synchronized void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (store == null || message.getConversationType() == null || TextUtils.isEmpty(message.getTargetId())) {
            message.setSentStatus(Message.SentStatus.FAILED);
            ErrorCode code = store == null ? ErrorCode.RC_NET_CHANNEL_INVALID : ErrorCode.PARAMETER_ERROR;
            if (callback != null) post(() -> callback.onError(message, code));
            return;
        }
        outgoing(message);
        store.insert(message);
        if (callback != null) post(() -> callback.onAttached(message));
        if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
            post(() -> ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, 100));
        }
        message.setUId(UUID.randomUUID().toString());
        message.setSentStatus(Message.SentStatus.SENT);
        store.update(message);
        relay(message);
        if (callback != null) post(() -> callback.onSuccess(message));
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    /** A media message goes out as it is: its media stays where its local path or URL says. */
    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback);
    }

    /** Hands a sent private message to its receiver (through the relay). */
    private void relay(Message m) {
        if (m.getConversationType() != Conversation.ConversationType.PRIVATE
                || m.getTargetId().equals(currentUserId) || relay == null) {
            return;
        }
        Relay.Item item = new Relay.Item();
        item.kind = Relay.MESSAGE;
        item.sender = currentUserId;
        item.objectName = m.getObjectName();
        item.content = m.getContent() == null ? null : m.getContent().encode();
        item.time = m.getSentTime();
        item.uid = m.getUId();
        relay.post(m.getTargetId(), item);
    }

    /** Hands over, in order, what other users of this device sent to the user meanwhile. */
    private void deliverRelayed() {
        if (relay == null) return;
        List<Relay.Item> items = relay.take(currentUserId);
        int left = 0;
        for (Relay.Item i : items) {
            if (Relay.MESSAGE.equals(i.kind)) left++;
        }
        for (Relay.Item i : items) {
            if (Relay.MESSAGE.equals(i.kind)) {
                Message m = new Message();
                m.setConversationType(Conversation.ConversationType.PRIVATE);
                m.setTargetId(i.sender);
                m.setSenderUserId(i.sender);
                m.setMessageDirection(Message.MessageDirection.RECEIVE);
                m.setSentStatus(Message.SentStatus.SENT);
                m.setReceivedStatus(new Message.ReceivedStatus(0));
                m.setSentTime(i.time);
                m.setReceivedTime(System.currentTimeMillis());
                m.setContent(decode(i.objectName, i.content));
                m.setObjectName(i.objectName);
                m.setUId(i.uid);
                onReceived(m, --left, false, true);
            } else if (Relay.READ.equals(i.kind)) {
                onReadReceipt(i.sender, i.time);
            } else if (Relay.RECALL.equals(i.kind)) {
                onRecalled(i.uid, i.sender, i.time);
            }
        }
    }

    /** A message from another user arrives: it is stored, then the listeners see it. */
    void onReceived(Message m, int left, boolean hasPackage, boolean offline) {
        if (store == null || ModuleManager.route(m, left, offline, hasPackage)) return;
        store.insert(m);
        for (OnReceiveMessageWrapperListener l : RECEIVE_LISTENERS) {
            post(() -> l.onReceived(m, left, hasPackage, offline));
        }
    }

    // ---- inserting without sending ----

    public synchronized void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        if (notConnected(callback)) return;
        Message m = outgoing(Message.obtain(targetId, type, content));
        m.setSentStatus(sentStatus);
        if (sentTime > 0) m.setSentTime(sentTime);
        store.insert(m);
        success(callback, m);
    }

    public synchronized void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        if (notConnected(callback)) return;
        Message m = Message.obtain(targetId, type, content);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setSenderUserId(senderUserId);
        m.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
        m.setSentStatus(Message.SentStatus.SENT);
        m.setSentTime(sentTime > 0 ? sentTime : System.currentTimeMillis());
        m.setReceivedTime(System.currentTimeMillis());
        store.insert(m);
        success(callback, m);
    }

    // ---- reading ----

    public synchronized void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        if (notConnected(callback)) return;
        success(callback, store.conversations(types));
    }

    public synchronized void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        if (notConnected(callback)) return;
        success(callback, store.getConversation(type, targetId));
    }

    public synchronized void getMessage(int messageId, ResultCallback<Message> callback) {
        if (notConnected(callback)) return;
        success(callback, store.getMessage(messageId));
    }

    /** Older than oldestMessageId (-1: the newest), newest first. */
    public synchronized void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        if (notConnected(callback)) return;
        success(callback, store.history(type, targetId, oldestMessageId, count));
    }

    public synchronized void getHistoryMessages(Conversation.ConversationType type, String targetId, List<String> objectNames,
                                   long timestamp, int count, RongCommonDefine.GetMessageDirection direction,
                                   ResultCallback<List<Message>> callback) {
        if (notConnected(callback)) return;
        success(callback, store.history(type, targetId, objectNames, timestamp, count,
                direction == RongCommonDefine.GetMessageDirection.FRONT));
    }

    public synchronized void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        if (notConnected(callback)) return;
        Conversation c = store.getConversation(type, targetId);
        success(callback, c == null ? 0 : c.getUnreadMessageCount());
    }

    public synchronized void getTotalUnreadCount(ResultCallback<Integer> callback) {
        if (notConnected(callback)) return;
        int n = 0;
        for (Conversation c : store.conversations()) {
            if (c.getNotificationStatus() == Conversation.ConversationNotificationStatus.NOTIFY) n += c.getUnreadMessageCount();
        }
        success(callback, n);
    }

    public synchronized void searchConversations(String keyword, Conversation.ConversationType[] types, String[] objectNames,
                                    ResultCallback<List<SearchConversationResult>> callback) {
        if (notConnected(callback)) return;
        List<SearchConversationResult> results = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword)) {
            for (Conversation c : store.conversations(types)) {
                int n = store.searchCount(c.getConversationType(), c.getTargetId(), keyword, objectNames);
                if (n > 0) results.add(new SearchConversationResult(c, n));
            }
        }
        success(callback, results);
    }

    /** Newest first; count 0 is no limit, beginTime 0 searches from the newest. */
    public synchronized void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count,
                               long beginTime, ResultCallback<List<Message>> callback) {
        if (notConnected(callback)) return;
        success(callback, TextUtils.isEmpty(keyword) ? new ArrayList<>() : store.search(type, targetId, keyword, count, beginTime));
    }

    // ---- changing ----

    public synchronized void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     boolean needCreate, ResultCallback<Boolean> callback) {
        if (notConnected(callback)) return;
        if (!store.hasConversation(type, targetId)) {
            if (!needCreate) {
                success(callback, false);
                return;
            }
            store.ensureConversation(type, targetId, System.currentTimeMillis());
        }
        store.setConversationField(type, targetId, "top", isTop ? 1 : 0);
        success(callback, true);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        setConversationToTop(type, targetId, isTop, true, callback);
    }

    public synchronized void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (notConnected(callback)) return;
        store.ensureConversation(type, targetId, System.currentTimeMillis());
        store.setConversationField(type, targetId, "notify", status.getValue());
        success(callback, status);
    }

    public synchronized void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (notConnected(callback)) return;
        Conversation c = store.getConversation(type, targetId);
        success(callback, c == null ? Conversation.ConversationNotificationStatus.NOTIFY : c.getNotificationStatus());
    }

    public synchronized void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     ResultCallback<Boolean> callback) {
        if (notConnected(callback)) return;
        if (!TextUtils.isEmpty(content)) store.ensureConversation(type, targetId, System.currentTimeMillis());
        store.setConversationField(type, targetId, "draft", content);
        success(callback, true);
    }

    public synchronized void getTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<String> callback) {
        if (notConnected(callback)) return;
        Conversation c = store.getConversation(type, targetId);
        success(callback, c == null ? null : c.getDraft());
    }

    /** Clears the unread count and mentions and marks the received messages read. */
    public synchronized void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (notConnected(callback)) return;
        store.clearUnread(type, targetId);
        success(callback, true);
    }

    public synchronized void syncConversationReadStatus(Conversation.ConversationType type, String targetId, long timestamp,
                                           OperationCallback callback) {
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        store.clearUnread(type, targetId);
        success(callback);
    }

    /** Removes the conversation from the list; its messages stay. */
    public synchronized void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (notConnected(callback)) return;
        success(callback, store.removeConversation(type, targetId));
    }

    public synchronized void clearConversations(ResultCallback callback, Conversation.ConversationType... types) {
        if (notConnected(callback)) return;
        for (Conversation c : store.conversations(types)) {
            store.clearMessages(c.getConversationType(), c.getTargetId(), 0);
            store.removeConversation(c.getConversationType(), c.getTargetId());
        }
        success((ResultCallback<Object>) callback, true);
    }

    public synchronized void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (notConnected(callback)) return;
        store.deleteMessages(messageIds);
        success(callback, true);
    }

    public synchronized void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (notConnected(callback)) return;
        store.clearMessages(type, targetId, 0);
        success(callback, true);
    }

    /** Deletes the messages, which the server would drop from the history too. */
    public synchronized void deleteRemoteMessages(Conversation.ConversationType type, String targetId, Message[] messages,
                                     OperationCallback callback) {
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        int[] ids = new int[messages.length];
        for (int i = 0; i < messages.length; i++) ids[i] = messages[i].getMessageId();
        store.deleteMessages(ids);
        success(callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        deleteMessages(type, targetId, callback);
    }

    /** Deletes the messages sent up to recordTime (0: all). */
    public synchronized void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                           OperationCallback callback) {
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        store.clearMessages(type, targetId, recordTime);
        success(callback);
    }

    public synchronized void setMessageSentStatus(Message message, ResultCallback<Boolean> callback) {
        if (notConnected(callback)) return;
        store.update(message);
        success(callback, true);
    }

    public synchronized void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status, ResultCallback<Boolean> callback) {
        if (notConnected(callback)) return;
        Message m = store.getMessage(messageId);
        if (m == null) {
            error(callback, ErrorCode.RC_MESSAGE_NOT_EXIST);
            return;
        }
        m.setReceivedStatus(status);
        store.update(m);
        success(callback, true);
    }

    public synchronized void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        if (notConnected(callback)) return;
        Message m = store.getMessage(messageId);
        if (m == null) {
            error(callback, ErrorCode.RC_MESSAGE_NOT_EXIST);
            return;
        }
        m.setExtra(extra);
        store.update(m);
        success(callback, true);
    }

    public synchronized void setMessageReadTime(int messageId, long readTime, OperationCallback callback) {
        Message m = store == null ? null : store.getMessage(messageId);
        if (m == null) {
            error(callback, store == null ? ErrorCode.RC_NET_CHANNEL_INVALID : ErrorCode.RC_MESSAGE_NOT_EXIST);
            return;
        }
        m.setReadTime(readTime);
        store.update(m);
        success(callback);
    }

    /** Stores the message content again, e.g. after its media was downloaded. */
    public synchronized void updateMessage(Message message) {
        if (store != null) store.update(message);
    }

    // ---- recall ----

    /** Replaces a sent message by a recall notice, here and at a private receiver. */
    public synchronized void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> callback) {
        if (notConnected(callback)) return;
        long now = System.currentTimeMillis();
        RecallNotificationMessage notice = new RecallNotificationMessage(currentUserId, now, message.getObjectName());
        if (message.getContent() instanceof io.rong.message.TextMessage) {
            notice.setRecallContent(((io.rong.message.TextMessage) message.getContent()).getContent());
        }
        notice.setRecallActionTime(now);
        message.setContent(notice);
        store.update(message);
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE && relay != null
                && message.getUId() != null && !message.getTargetId().equals(currentUserId)) {
            Relay.Item item = new Relay.Item();
            item.kind = Relay.RECALL;
            item.sender = currentUserId;
            item.time = now;
            item.uid = message.getUId();
            relay.post(message.getTargetId(), item);
        }
        success(callback, notice);
    }

    private void onRecalled(String uid, String operator, long time) {
        Message m = store.getMessageByUid(uid);
        if (m == null) return;
        RecallNotificationMessage notice = new RecallNotificationMessage(operator, time, m.getObjectName());
        m.setContent(notice);
        store.update(m);
        OnRecallMessageListener l = recallMessageListener;
        if (l != null) post(() -> l.onMessageRecalled(m, notice));
    }

    // ---- read receipts and typing ----

    /** Tells the other side of a private conversation that its messages up to timestamp are read. */
    public synchronized void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp,
                                       IRongCallback.ISendMessageCallback callback) {
        if (type == Conversation.ConversationType.PRIVATE && relay != null && currentUserId != null
                && !targetId.equals(currentUserId)) {
            Relay.Item item = new Relay.Item();
            item.kind = Relay.READ;
            item.sender = currentUserId;
            item.time = timestamp;
            relay.post(targetId, item);
        }
    }

    private void onReadReceipt(String reader, long time) {
        for (Message m : store.history(Conversation.ConversationType.PRIVATE, reader, 0, 0)) {
            if (m.getMessageDirection() == Message.MessageDirection.SEND && m.getSentTime() <= time
                    && m.getSentStatus() == Message.SentStatus.SENT) {
                m.setSentStatus(Message.SentStatus.READ);
                store.update(m);
            }
        }
        ReadReceiptListener l = readReceiptListener;
        if (l != null) post(() -> l.onReadReceiptReceived(reader, time));
    }

    /** Typing goes only to a receiver that is online, which on one device is never another user. */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
    }

    // ---- push and notification settings of the user ----

    private SharedPreferences prefs() {
        return context.getSharedPreferences("rongim_settings_" + currentUserId, Context.MODE_PRIVATE);
    }

    public synchronized void getPushReceiveStatus(ResultCallback<Boolean> callback) {
        if (notConnected(callback)) return;
        success(callback, prefs().getBoolean("pushReceive", true));
    }

    public synchronized void setPushReceiveStatus(boolean receive, OperationCallback callback) {
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        prefs().edit().putBoolean("pushReceive", receive).apply();
        success(callback);
    }

    public synchronized void getPushContentShowStatus(ResultCallback<Boolean> callback) {
        if (notConnected(callback)) return;
        success(callback, prefs().getBoolean("pushContentShow", true));
    }

    public synchronized void setPushContentShowStatus(boolean show, OperationCallback callback) {
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        prefs().edit().putBoolean("pushContentShow", show).apply();
        success(callback);
    }

    /** Quiet hours: from startTime ("HH:MM:SS") for spanMinutes minutes. */
    public synchronized void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        prefs().edit().putString("quietStart", startTime).putInt("quietSpan", spanMinutes).apply();
        success(callback);
    }

    public synchronized void removeNotificationQuietHours(OperationCallback callback) {
        if (store == null) {
            error(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
            return;
        }
        prefs().edit().remove("quietStart").remove("quietSpan").apply();
        success(callback);
    }

    public synchronized void getNotificationQuietHours(GetNotificationQuietHoursCallback callback) {
        if (store == null) {
            if (callback != null) post(() -> callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID));
            return;
        }
        String start = prefs().getString("quietStart", "");
        int span = prefs().getInt("quietSpan", 0);
        if (callback != null) post(() -> callback.onSuccess(start, span));
    }

    // ---- media ----

    /** Media stays where its URL says; a message whose media is local counts as downloaded. */
    public void downloadMediaMessage(Message message, IRongCallback.IDownloadMediaMessageCallback callback) {
        if (callback == null) return;
        io.rong.message.MediaMessageContent media = message.getContent() instanceof io.rong.message.MediaMessageContent
                ? (io.rong.message.MediaMessageContent) message.getContent() : null;
        if (media == null) {
            post(() -> callback.onError(message, ErrorCode.PARAMETER_ERROR));
            return;
        }
        if (media.getLocalPath() == null && media.getMediaUrl() != null && "file".equals(media.getMediaUrl().getScheme())) {
            media.setLocalPath(media.getMediaUrl());
        }
        if (media.getLocalPath() == null) {
            post(() -> callback.onError(message, ErrorCode.RC_MEDIA_EXCEPTION));
            return;
        }
        updateMessage(message);
        post(() -> {
            callback.onProgress(message, 100);
            callback.onSuccess(message);
        });
    }

    public void cancelDownloadMediaMessage(Message message, OperationCallback callback) {
        success(callback);
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        PARAMETER_ERROR(33003, "parameter error"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        NOT_IN_GROUP(22406, "not in group"),
        RC_MSG_BLOCKED_SENSITIVE_WORD(21501, "blocked by sensitive word"),
        RC_PUSHSETTING_CONFIG_NOT_OPEN(26012, "push setting not open"),
        RC_SETTING_SYNC_FAILED(26002, "setting sync failed"),
        RC_MESSAGE_NOT_EXIST(34009, "message not found"),
        RC_MEDIA_EXCEPTION(34011, "media not available"),
        RC_OPERATION_CANCELED(34012, "canceled");

        public final int code;
        public final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) {
                if (c.code == code) return c;
            }
            return UNKNOWN;
        }
    }

    public enum ConnectionErrorCode {
        UNKNOWN(-1),
        RC_CONN_TOKEN_INCORRECT(31004),
        RC_CONN_USER_BLOCKED(31009),
        RC_CONNECTION_EXIST(34001),
        RC_CONN_APP_KEY_NOT_SET(33001);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public abstract static class GetNotificationQuietHoursCallback {
        public abstract void onSuccess(String startTime, int spanMinutes);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface DestructCountDownTimerListener {
        void onTick(long untilFinished, String messageId);

        void onStop(String messageId);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1), CONNECTED(0), CONNECTING(1), UNCONNECTED(2),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3), TOKEN_INCORRECT(4), CONN_USER_BLOCKED(6),
            SIGN_OUT(12), SUSPEND(13), TIMEOUT(14);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        /** left: messages still to come in this batch; hasPackage: more batches; offline: held by the server. */
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public interface ReadReceiptListener {
        /** The other side of a private conversation has read what was sent up to time. */
        void onReadReceiptReceived(String readerId, long time);
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage notice);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }
}
