package cn.rongcloud.rce.lib.db;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

/**
 * Lets the app add to a user's database when it is created or upgraded.
 */
public interface DbHelperCallback {
    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
