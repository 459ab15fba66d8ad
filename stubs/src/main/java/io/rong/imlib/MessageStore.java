/*
 * Part of the IM SDK stand-in (no counterpart in the SDK's API): one signed-in user's
 * conversations and messages, kept in an Android SQLite database "rongim_<userId>.db".
 * Contents are stored as their object name and encoded bytes and rebuilt through the content
 * classes registered with RongIMClient.registerMessageType.
 */
package io.rong.imlib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReadReceiptInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class MessageStore extends SQLiteOpenHelper {

    private final String userId;

    MessageStore(Context context, String userId) {
        super(context, "rongim_" + userId + ".db", null, 1);
        this.userId = userId;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, target TEXT,"
                + " direction INTEGER, sender TEXT, received_status INTEGER, sent_status INTEGER,"
                + " received_time INTEGER, sent_time INTEGER, read_time INTEGER, object_name TEXT,"
                + " content BLOB, extra TEXT, uid TEXT, words TEXT, receipts TEXT)");
        db.execSQL("CREATE TABLE conversation (type INTEGER, target TEXT, top INTEGER DEFAULT 0,"
                + " notify INTEGER DEFAULT 1, draft TEXT, unread INTEGER DEFAULT 0,"
                + " mentioned INTEGER DEFAULT 0, operation_time INTEGER DEFAULT 0, PRIMARY KEY (type, target))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    String getUserId() {
        return userId;
    }

    // ---- messages ----

    /** Stores a message and sets its id; creates the conversation and counts it as the flags say. */
    Message insert(Message m) {
        int flag = RongIMClient.flagOf(m.getContent());
        if ((flag & MessageTag.ISPERSISTED) == 0) {
            return m;
        }
        SQLiteDatabase db = getWritableDatabase();
        long id = db.insert("message", null, values(m));
        m.setMessageId((int) id);
        ensureConversation(m.getConversationType(), m.getTargetId(), m.getSentTime());
        if (m.getMessageDirection() == Message.MessageDirection.RECEIVE
                && (flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED
                && (m.getReceivedStatus() == null || !m.getReceivedStatus().isRead())) {
            db.execSQL("UPDATE conversation SET unread = unread + 1 WHERE type = ? AND target = ?",
                    new Object[]{m.getConversationType().getValue(), m.getTargetId()});
            if (mentionsMe(m.getContent())) {
                db.execSQL("UPDATE conversation SET mentioned = mentioned + 1 WHERE type = ? AND target = ?",
                        new Object[]{m.getConversationType().getValue(), m.getTargetId()});
            }
        }
        return m;
    }

    private boolean mentionsMe(MessageContent content) {
        MentionedInfo info = content == null ? null : content.getMentionedInfo();
        if (info == null || info.getType() == null) return false;
        return info.getType() == MentionedInfo.MentionedType.ALL
                || (info.getMentionedUserIdList() != null && info.getMentionedUserIdList().contains(userId));
    }

    /** Writes the message's states and content back. */
    void update(Message m) {
        if (m.getMessageId() <= 0) return;
        getWritableDatabase().update("message", values(m), "id = ?", new String[]{String.valueOf(m.getMessageId())});
    }

    private ContentValues values(Message m) {
        ContentValues v = new ContentValues();
        v.put("type", m.getConversationType().getValue());
        v.put("target", m.getTargetId());
        v.put("direction", m.getMessageDirection().getValue());
        v.put("sender", m.getSenderUserId());
        v.put("received_status", m.getReceivedStatus() == null ? 0 : m.getReceivedStatus().getFlag());
        v.put("sent_status", m.getSentStatus() == null ? Message.SentStatus.SENT.getValue() : m.getSentStatus().getValue());
        v.put("received_time", m.getReceivedTime());
        v.put("sent_time", m.getSentTime());
        v.put("read_time", m.getReadTime());
        v.put("object_name", m.getObjectName());
        byte[] data = m.getContent() == null ? null : m.getContent().encode();
        v.put("content", data);
        v.put("extra", m.getExtra());
        v.put("uid", m.getUId());
        List<String> words = m.getContent() == null ? null : m.getContent().getSearchableWord();
        v.put("words", words == null ? null : TextUtils.join("\n", words));
        ReadReceiptInfo info = m.getReadReceiptInfo();
        v.put("receipts", info == null || info.getRespondUserIdList() == null ? null
                : new JSONObject(info.getRespondUserIdList()).toString());
        return v;
    }

    private Message read(Cursor c) {
        Message m = new Message();
        m.setMessageId(c.getInt(c.getColumnIndexOrThrow("id")));
        m.setConversationType(Conversation.ConversationType.setValue(c.getInt(c.getColumnIndexOrThrow("type"))));
        m.setTargetId(c.getString(c.getColumnIndexOrThrow("target")));
        m.setMessageDirection(Message.MessageDirection.setValue(c.getInt(c.getColumnIndexOrThrow("direction"))));
        m.setSenderUserId(c.getString(c.getColumnIndexOrThrow("sender")));
        m.setReceivedStatus(new Message.ReceivedStatus(c.getInt(c.getColumnIndexOrThrow("received_status"))));
        m.setSentStatus(Message.SentStatus.setValue(c.getInt(c.getColumnIndexOrThrow("sent_status"))));
        m.setReceivedTime(c.getLong(c.getColumnIndexOrThrow("received_time")));
        m.setSentTime(c.getLong(c.getColumnIndexOrThrow("sent_time")));
        m.setReadTime(c.getLong(c.getColumnIndexOrThrow("read_time")));
        String objectName = c.getString(c.getColumnIndexOrThrow("object_name"));
        m.setContent(RongIMClient.decode(objectName, c.getBlob(c.getColumnIndexOrThrow("content"))));
        m.setObjectName(objectName);
        m.setExtra(c.getString(c.getColumnIndexOrThrow("extra")));
        m.setUId(c.getString(c.getColumnIndexOrThrow("uid")));
        String receipts = c.getString(c.getColumnIndexOrThrow("receipts"));
        if (receipts != null) {
            ReadReceiptInfo info = new ReadReceiptInfo();
            info.setIsReadReceiptMessage(true);
            HashMap<String, Long> map = new HashMap<>();
            try {
                JSONObject json = new JSONObject(receipts);
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String k = it.next();
                    map.put(k, json.getLong(k));
                }
            } catch (org.json.JSONException ignored) {
                // a broken column reads as no responses
            }
            info.setRespondUserIdList(map);
            info.setHasRespond(!map.isEmpty());
            m.setReadReceiptInfo(info);
        }
        return m;
    }

    private List<Message> query(String where, String[] args, String order, int limit) {
        List<Message> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("message", null, where, args, null, null, order,
                limit > 0 ? String.valueOf(limit) : null)) {
            while (c.moveToNext()) list.add(read(c));
        }
        return list;
    }

    Message getMessage(int id) {
        List<Message> l = query("id = ?", new String[]{String.valueOf(id)}, null, 1);
        return l.isEmpty() ? null : l.get(0);
    }

    Message getMessageByUid(String uid) {
        List<Message> l = query("uid = ?", new String[]{uid}, null, 1);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Older than oldestId (all when oldestId <= 0), newest first. */
    List<Message> history(Conversation.ConversationType type, String target, int oldestId, int count) {
        String where = "type = ? AND target = ?" + (oldestId > 0 ? " AND id < " + oldestId : "");
        return query(where, args(type, target), "sent_time DESC, id DESC", count);
    }

    /** Of the given object names (all when empty), before (front) or after a time. */
    List<Message> history(Conversation.ConversationType type, String target, List<String> objectNames,
                          long time, int count, boolean front) {
        List<String> a = new ArrayList<>();
        a.add(String.valueOf(type.getValue()));
        a.add(target);
        a.add(String.valueOf(time));
        StringBuilder where = new StringBuilder("type = ? AND target = ? AND sent_time " + (front ? "<" : ">") + " ?");
        if (objectNames != null && !objectNames.isEmpty()) {
            where.append(" AND object_name IN (");
            for (int i = 0; i < objectNames.size(); i++) {
                where.append(i == 0 ? "?" : ",?");
                a.add(objectNames.get(i));
            }
            where.append(")");
        }
        return query(where.toString(), a.toArray(new String[0]), front ? "sent_time DESC" : "sent_time ASC", count);
    }

    List<Message> search(Conversation.ConversationType type, String target, String keyword, int count, long beginTime) {
        String where = "type = ? AND target = ? AND words LIKE ?" + (beginTime > 0 ? " AND sent_time < " + beginTime : "");
        return query(where, new String[]{String.valueOf(type.getValue()), target, "%" + keyword + "%"},
                "sent_time DESC", count);
    }

    int searchCount(Conversation.ConversationType type, String target, String keyword, String[] objectNames) {
        int n = 0;
        for (Message m : search(type, target, keyword, 0, 0)) {
            if (objectNames == null || objectNames.length == 0 || java.util.Arrays.asList(objectNames).contains(m.getObjectName())) n++;
        }
        return n;
    }

    /** Received messages of a conversation, not yet read, up to a time. */
    List<Message> unreadReceived(Conversation.ConversationType type, String target) {
        return query("type = ? AND target = ? AND direction = 2 AND (received_status & 1) = 0", args(type, target), "id ASC", 0);
    }

    void deleteMessages(int[] ids) {
        SQLiteDatabase db = getWritableDatabase();
        for (int id : ids) db.delete("message", "id = ?", new String[]{String.valueOf(id)});
    }

    void clearMessages(Conversation.ConversationType type, String target, long before) {
        getWritableDatabase().delete("message", "type = ? AND target = ?" + (before > 0 ? " AND sent_time <= " + before : ""),
                args(type, target));
    }

    // ---- conversations ----

    private static String[] args(Conversation.ConversationType type, String target) {
        return new String[]{String.valueOf(type.getValue()), target};
    }

    void ensureConversation(Conversation.ConversationType type, String target, long time) {
        ContentValues v = new ContentValues();
        v.put("type", type.getValue());
        v.put("target", target);
        v.put("operation_time", time);
        getWritableDatabase().insertWithOnConflict("conversation", null, v, SQLiteDatabase.CONFLICT_IGNORE);
    }

    boolean hasConversation(Conversation.ConversationType type, String target) {
        try (Cursor c = getReadableDatabase().query("conversation", null, "type = ? AND target = ?",
                args(type, target), null, null, null)) {
            return c.moveToFirst();
        }
    }

    void setConversationField(Conversation.ConversationType type, String target, String column, Object value) {
        ContentValues v = new ContentValues();
        if (value instanceof Integer) v.put(column, (Integer) value);
        else if (value instanceof Long) v.put(column, (Long) value);
        else v.put(column, (String) value);
        getWritableDatabase().update("conversation", v, "type = ? AND target = ?", args(type, target));
    }

    boolean removeConversation(Conversation.ConversationType type, String target) {
        return getWritableDatabase().delete("conversation", "type = ? AND target = ?", args(type, target)) > 0;
    }

    /** Zeroes the unread and mention counts and marks the received messages read. */
    void clearUnread(Conversation.ConversationType type, String target) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE conversation SET unread = 0, mentioned = 0 WHERE type = ? AND target = ?",
                new Object[]{type.getValue(), target});
        db.execSQL("UPDATE message SET received_status = received_status | 1 WHERE type = ? AND target = ? AND direction = 2",
                new Object[]{type.getValue(), target});
    }

    Conversation getConversation(Conversation.ConversationType type, String target) {
        try (Cursor c = getReadableDatabase().query("conversation", null, "type = ? AND target = ?",
                args(type, target), null, null, null)) {
            return c.moveToFirst() ? readConversation(c) : null;
        }
    }

    /** Of the given types (all when none), pinned first, then the latest activity first. */
    List<Conversation> conversations(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("conversation", null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                Conversation.ConversationType t = Conversation.ConversationType.setValue(c.getInt(c.getColumnIndexOrThrow("type")));
                if (types != null && types.length > 0 && !java.util.Arrays.asList(types).contains(t)) continue;
                list.add(readConversation(c));
            }
        }
        java.util.Collections.sort(list, (a, b) -> {
            if (a.isTop() != b.isTop()) return a.isTop() ? -1 : 1;
            return Long.compare(b.getSentTime(), a.getSentTime());
        });
        return list;
    }

    private Conversation readConversation(Cursor c) {
        Conversation conv = new Conversation();
        conv.setConversationType(Conversation.ConversationType.setValue(c.getInt(c.getColumnIndexOrThrow("type"))));
        conv.setTargetId(c.getString(c.getColumnIndexOrThrow("target")));
        conv.setTop(c.getInt(c.getColumnIndexOrThrow("top")) != 0);
        conv.setNotificationStatus(Conversation.ConversationNotificationStatus.setValue(c.getInt(c.getColumnIndexOrThrow("notify"))));
        conv.setDraft(c.getString(c.getColumnIndexOrThrow("draft")));
        conv.setUnreadMessageCount(c.getInt(c.getColumnIndexOrThrow("unread")));
        conv.setMentionedCount(c.getInt(c.getColumnIndexOrThrow("mentioned")));
        conv.setSentTime(c.getLong(c.getColumnIndexOrThrow("operation_time")));
        // A conversation without messages (pinned or muted before any) has no sender: an empty id.
        conv.setSenderUserId("");
        List<Message> latest = history(conv.getConversationType(), conv.getTargetId(), 0, 1);
        if (!latest.isEmpty()) {
            Message m = latest.get(0);
            conv.setLatestMessage(m.getContent());
            conv.setLatestMessageId(m.getMessageId());
            conv.setObjectName(m.getObjectName());
            conv.setSenderUserId(m.getSenderUserId());
            conv.setSentStatus(m.getSentStatus());
            conv.setSentTime(m.getSentTime());
            conv.setReceivedTime(m.getReceivedTime());
        }
        return conv;
    }
}
