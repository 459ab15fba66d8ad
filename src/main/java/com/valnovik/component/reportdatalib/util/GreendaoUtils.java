/*
 * Lazily created, process-wide holder for one greenDAO session over a writable SQLite database
 * file named notes.db. initGreenDao must run before getDaoSession or getDb, which return null
 * until then. Each further call to initGreenDao opens a new helper and replaces both stored
 * references.
 */
package com.valnovik.component.reportdatalib.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.Utils;
import com.valnovik.component.reportdatalib.greendao.dao.DaoMaster;
import com.valnovik.component.reportdatalib.greendao.dao.DaoSession;

import org.greenrobot.greendao.database.Database;

public class GreendaoUtils {

    private DaoSession daoSession;
    private SQLiteDatabase db;


    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance, so
     * concurrent first calls create only one.
     */
    private static volatile GreendaoUtils mInstance;

    private GreendaoUtils() {
    }

    public static GreendaoUtils getInstance() {
        if (mInstance == null) {
            synchronized (GreendaoUtils.class) {
                if (mInstance == null) {
                    mInstance = new GreendaoUtils();
                }
            }
        }

        return mInstance;
    }

    public void initGreenDao(Context app){
        // A null context falls back to the application context held by the utilcode Utils helper.
        if(app==null) app= Utils.getApp();

        // An upgrade keeps the stored report data: it only creates the tables that are missing.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(app, "notes.db") {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                DaoMaster.createAllTables(db, true);
            }
        };
        // getWritableDatabase opens or creates the file, running the upgrade hook when the stored
        // schema version is older. The session is then built over that same handle.
        db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }


    public SQLiteDatabase getDb() {
        return db;
    }
}
