/*
 * Keeps a single lazily created greenDAO session and the writable SQLite database behind it for
 * the whole process. initGreenDao must run before getDaoSession or getDb, which return null until
 * then.
 */
package com.valnovik.component.reportdatalib.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.Utils;
import com.valnovik.component.reportdatalib.greendao.dao.DaoMaster;
import com.valnovik.component.reportdatalib.greendao.dao.DaoSession;

public class GreendaoUtils {

    private DaoSession daoSession;
    private SQLiteDatabase db;


    private static volatile GreendaoUtils mInstance;

    private GreendaoUtils() {
    }

    /**
     * Double-checked locking on a volatile field, so concurrent first calls still create only one
     * instance.
     */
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

        // Opens or creates "notes.db"; calling this again replaces the stored database and session
        // with new ones.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(app, "notes.db");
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
