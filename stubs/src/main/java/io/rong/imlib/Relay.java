/*
 * Part of the IM SDK stand-in (no counterpart in the SDK's API): the server's hand-over between
 * users of this device. A private message, read receipt or recall for another user waits in the
 * database "rongim_relay.db" until that user connects, then reaches that user's client as if
 * the server had delivered it. Group messages are not relayed (the client knows no members).
 */
package io.rong.imlib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

class Relay extends SQLiteOpenHelper {
    static final String MESSAGE = "msg";
    static final String READ = "read";
    static final String RECALL = "recall";

    /** One waiting item: for MESSAGE a content, for READ a time, for RECALL the message's uid. */
    static class Item {
        String kind;
        String sender;
        String objectName;
        byte[] content;
        long time;
        String uid;
    }

    Relay(Context context) {
        super(context, "rongim_relay.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE pending (id INTEGER PRIMARY KEY AUTOINCREMENT, to_user TEXT, kind TEXT,"
                + " sender TEXT, object_name TEXT, content BLOB, time INTEGER, uid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    void post(String toUser, Item item) {
        ContentValues v = new ContentValues();
        v.put("to_user", toUser);
        v.put("kind", item.kind);
        v.put("sender", item.sender);
        v.put("object_name", item.objectName);
        v.put("content", item.content);
        v.put("time", item.time);
        v.put("uid", item.uid);
        getWritableDatabase().insert("pending", null, v);
    }

    /** Takes out everything waiting for the user, oldest first. */
    List<Item> take(String user) {
        List<Item> list = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        try (Cursor c = db.query("pending", null, "to_user = ?", new String[]{user}, null, null, "id ASC")) {
            while (c.moveToNext()) {
                Item i = new Item();
                i.kind = c.getString(c.getColumnIndexOrThrow("kind"));
                i.sender = c.getString(c.getColumnIndexOrThrow("sender"));
                i.objectName = c.getString(c.getColumnIndexOrThrow("object_name"));
                i.content = c.getBlob(c.getColumnIndexOrThrow("content"));
                i.time = c.getLong(c.getColumnIndexOrThrow("time"));
                i.uid = c.getString(c.getColumnIndexOrThrow("uid"));
                list.add(i);
            }
        }
        db.delete("pending", "to_user = ?", new String[]{user});
        return list;
    }
}
