/*
 * Wraps Android's SQLiteDatabase so the tasks get one fixed set of calls, and wraps compiled
 * statements in the engine's SQLiteStatement; every other call goes straight through.
 */
package cn.rongcloud.rce.lib.db.adapter;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The engine's view of its database: the calls the tasks make, on Android's SQLite database.
 */
public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase db;

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    /**
     * Always uses CONFLICT_REPLACE, so a row with an existing primary key is deleted and the new
     * one inserted; the result is the row id, or -1 on error.
     */
    public long insertWithOnConflict(String table, ContentValues values) {
        return db.insertWithOnConflict(table, null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Use as begin, setTransactionSuccessful, then endTransaction in a finally block; without the
     * middle call, endTransaction rolls back.
     */
    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean isOpen() {
        return db.isOpen();
    }
}
