/*
 * Opens one SQLite database per user, named from the user id (user "u1" gets "rce_u1.db"), through
 * an SQLiteOpenHelper whose create and upgrade hooks call back into this class. Creating runs
 * every CREATE TABLE in TABLES and then lets DbHelperCallback add its own tables. Upgrading drops
 * each table in TABLE_NAMES and creates them again, so local data is lost and has to be synced
 * anew. Every database handed out is wrapped in the engine's SQLiteDatabase adapter.
 */
package cn.rongcloud.rce.lib.db;

import android.content.Context;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * One user's database ("rce_<userId>.db"): the organization, staff, groups, favorites, friends,
 * settings and the sync versions the tasks keep. Upgrading drops and rebuilds it, as every table is
 * synced from the server again.
 */
public class DbHelper {

    /**
     * Raising this makes the next open call onUpgrade, which drops and recreates every table
     * listed below.
     */
    private static final int DB_VERSION = 1;

    /**
     * Each statement uses IF NOT EXISTS, so running the list against tables that already exist
     * leaves them and their rows alone.
     */
    private static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS t_staff (uid TEXT PRIMARY KEY, email TEXT, name TEXT, mobile TEXT, tel TEXT, "
                    + "portrait_url TEXT, portrait_big_url TEXT, depart_id TEXT, company_id TEXT, duty TEXT, version INTEGER, "
                    + "name_pinyin_initial TEXT, name_pinyin_full TEXT, alias TEXT, alias_pinyin_initial TEXT, alias_pinyin_full TEXT, "
                    + "supervisor_id TEXT, user_type INTEGER, supervisor_name TEXT, state INTEGER, executive_level INTEGER, "
                    + "int_p1 INTEGER, int_p2 INTEGER, vchar_p3 TEXT, duty_pinyin_initial TEXT, duty_pinyin_full TEXT, extra TEXT, staff_no TEXT)",
            "CREATE TABLE IF NOT EXISTS t_deleted_user (uid TEXT PRIMARY KEY, name TEXT, portrait_url TEXT, portrait_big_url TEXT)",
            "CREATE TABLE IF NOT EXISTS t_depart (uid TEXT PRIMARY KEY, name TEXT, parent_id TEXT, manager_id TEXT, portrait_url TEXT, "
                    + "depart_path TEXT, full_name TEXT, company_id TEXT, member_count INTEGER, create_dt INTEGER, update_dt INTEGER, "
                    + "version INTEGER, int_p1 INTEGER, int_p2 INTEGER, vchar_p3 TEXT, name_pinyin_initial TEXT, name_pinyin_full TEXT)",
            "CREATE TABLE IF NOT EXISTS t_company (uid TEXT PRIMARY KEY, name TEXT, full_name TEXT, parent_id TEXT, portrait_url TEXT, "
                    + "member_count INTEGER, type INTEGER, state INTEGER, create_dt INTEGER, update_dt INTEGER, "
                    + "name_pinyin_initial TEXT, name_pinyin_full TEXT)",
            "CREATE TABLE IF NOT EXISTS t_organization_member (parent_id TEXT, type INTEGER, member_id TEXT, dorder INTEGER, "
                    + "create_dt INTEGER, update_dt INTEGER, path TEXT, parent_type INTEGER, relation_type INTEGER, "
                    + "PRIMARY KEY (parent_id, member_id))",
            "CREATE TABLE IF NOT EXISTS t_fav_contact (contact_id TEXT PRIMARY KEY, create_dt INTEGER, update_dt INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_friends (uid TEXT PRIMARY KEY, status INTEGER, create_dt INTEGER, update_dt INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_group_member (group_id TEXT, staff_id TEXT, galias TEXT, name TEXT, portrait_url TEXT, "
                    + "mute_status INTEGER, gorder INTEGER, create_dt INTEGER, "
                    + "PRIMARY KEY (group_id, staff_id))",
            "CREATE TABLE IF NOT EXISTS t_group (uid TEXT PRIMARY KEY, name TEXT, portrait_url TEXT, type INTEGER, "
                    + "creator_id TEXT, manager_id TEXT, member_count INTEGER, group_status INTEGER, mute_status INTEGER, "
                    + "join_verify INTEGER, invite_member INTEGER, notice TEXT, notice_creator_id TEXT, notice_dt INTEGER, "
                    + "update_dt INTEGER, name_pinyin_initial TEXT, name_pinyin_full TEXT)",
            "CREATE TABLE IF NOT EXISTS t_fav_group (uid TEXT PRIMARY KEY, create_dt INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_favorites (uid TEXT PRIMARY KEY, type TEXT, search_content TEXT, info TEXT, update_dt INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_conversation (cid TEXT PRIMARY KEY, type INTEGER, top INTEGER, mute INTEGER, update_dt INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_robot (uid TEXT PRIMARY KEY, name TEXT, portrait_url TEXT, user_type INTEGER, "
                    + "name_pinyin_initial TEXT, name_pinyin_full TEXT)",
            "CREATE TABLE IF NOT EXISTS t_public_service (uid TEXT PRIMARY KEY, name TEXT, portrait_url TEXT, description TEXT, "
                    + "state INTEGER, create_dt INTEGER, update_dt INTEGER, type INTEGER, home_page_url TEXT, "
                    + "name_pinyin_initial TEXT, name_pinyin_full TEXT)",
            "CREATE TABLE IF NOT EXISTS t_public_service_menu (uid TEXT PRIMARY KEY, menu TEXT, menu_enable INTEGER, "
                    + "input_enable INTEGER, update_dt INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_search_record (key_word TEXT PRIMARY KEY, create_time INTEGER)",
            "CREATE TABLE IF NOT EXISTS t_setting (setting_type TEXT PRIMARY KEY, value TEXT, extra TEXT)",
            "CREATE TABLE IF NOT EXISTS t_version (service_type TEXT PRIMARY KEY, version INTEGER)",
    };

    /**
     * Must name every table created in TABLES; otherwise onUpgrade keeps that table with its old
     * columns, because CREATE TABLE IF NOT EXISTS will not alter it.
     */
    private static final String[] TABLE_NAMES = {"t_staff", "t_deleted_user", "t_depart", "t_company", "t_organization_member",
            "t_fav_contact", "t_friends", "t_group", "t_fav_group", "t_favorites", "t_group_member", "t_conversation", "t_robot", "t_public_service",
            "t_public_service_menu", "t_search_record", "t_setting", "t_version"};

    private final String userId;
    private final DbHelperCallback callback;
    private final SQLiteOpenHelper helper;

    public DbHelper(Context context, String userId, DbHelperCallback callback) {
        this.userId = userId;
        this.callback = callback;
        // The open helper does no work here; the file is created or upgraded on the first
        // getReadableDatabase or getWritableDatabase call.
        helper = new SQLiteOpenHelper(context, "rce_" + userId + ".db", null, DB_VERSION) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                DbHelper.this.onCreate(db);
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                DbHelper.this.onUpgrade(db, oldVersion, newVersion);
            }
        };
    }

    /** The keyword with the LIKE wildcards escaped by "/" (the queries say ESCAPE '/'). */
    public static String sqliteEscape(String keyword) {
        // Null passes through as null.
        if (keyword == null) {
            return null;
        }
        // The escape character "/" is doubled first, so the slashes added afterwards are not
        // escaped again; e.g. "a_b%" becomes "a/_b/%" and "5/8" becomes "5//8".
        return keyword.replace("/", "//").replace("[", "/[").replace("]", "/]")
                .replace("%", "/%").replace("&", "/&").replace("_", "/_").replace("(", "/(").replace(")", "/)");
    }

    public String getCurrentDbUserId() {
        return userId;
    }

    /**
     * Runs inside the open helper's create transaction, so a failing statement leaves no
     * half-built schema; the callback sees the tables already in place.
     */
    private void onCreate(android.database.sqlite.SQLiteDatabase db) {
        for (String sql : TABLES) {
            db.execSQL(sql);
        }
        if (callback != null) {
            callback.onCreate(new SQLiteDatabase(db));
        }
    }

    /**
     * Drops the tables, rebuilds them through onCreate and then calls callback.onUpgrade, so
     * during one upgrade a callback gets onCreate followed by onUpgrade on the same database.
     */
    private void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLE_NAMES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
        if (callback != null) {
            callback.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
        }
    }

    /**
     * Each call wraps the helper's cached database in a new adapter; the first call may create or
     * upgrade the file and run the hooks above.
     */
    public SQLiteDatabase getReadableDatabase() {
        return new SQLiteDatabase(helper.getReadableDatabase());
    }

    public SQLiteDatabase getWritableDatabase() {
        return new SQLiteDatabase(helper.getWritableDatabase());
    }

    /**
     * Closes the database the helper opened; adapters handed out earlier then point at a closed
     * database, as their isOpen reports.
     */
    public void close() {
        helper.close();
    }
}
