/*
 * Reads and writes one row per ServiceType in t_version, keyed by the constant's name. A missing
 * DbHelper or a missing row reads as -1, and writing with no DbHelper does nothing.
 */
package cn.rongcloud.rce.lib.db;

import android.database.Cursor;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;

/**
 * The version (server timestamp) each synced data set has reached in a user's database; -1 when
 * it was never synced.
 */
public class VersionHelper {

    /**
     * The stored key is name(), so renaming a constant makes its saved version read as -1 again.
     */
    public enum ServiceType {
        STAFF,
        STAFF_ALIAS,
        STAR_STAFF,
        DEPARTMENT,
        DEPARTMENT_MEMBER,
        COMPANY,
        GROUP,
        PUBLIC_SERVICE
    }

    public static long getVersion(DbHelper dbHelper, ServiceType type) {
        if (dbHelper == null) {
            return -1;
        }
        try (Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                "SELECT version FROM t_version WHERE service_type = ?", new String[]{type.name()})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    public static void setVersion(DbHelper dbHelper, ServiceType type, long version) {
        if (dbHelper == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // INSERT OR REPLACE on the primary key service_type overwrites the earlier version; e.g.
        // writing 200 over 150 leaves one row at 200.
        SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO t_version (service_type, version) VALUES (?, ?)");
        statement.bindString(1, type.name());
        statement.bindLong(2, version);
        statement.executeInsert();
        statement.close();
    }
}
