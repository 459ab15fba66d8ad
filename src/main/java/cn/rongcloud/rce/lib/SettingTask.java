/*
 * Keeps the notification quiet hours as a start time and a span in the startTime and spanTime
 * fields of one shared instance, and mirrors them into the t_setting table under the NOTIFICATION
 * key, with the start time in value and the span as text in extra. getNeedNotify pulls the server
 * copy through RongNotificationManager and answers the caller from it. It then writes that copy
 * locally only if it differs from the stored row. The getters and isNeedNotify read the fields, so
 * they reflect whatever getNeedNotify or updateNotificationQuiteHours last set.
 */
package cn.rongcloud.rce.lib;

import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.SettingModel;
import cn.rongcloud.rce.lib.utils.DateUtils;

import io.rong.imkit.notification.RongNotificationManager;
import io.rong.imlib.RongIMClient;

public class SettingTask extends ITask {
    public static SettingTask getInstance() {
        return SingletonHolder.sInstance;
    }

    private SettingTask() {
    }

    /**
     * The holder class defers creating the instance until getInstance first loads it, and JVM
     * class initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        static SettingTask sInstance = new SettingTask();
    }

    private static final String TIME_FORMAT = "HH:mm:ss";

    public static final String NOTIFICATION = "NOTIFICATION";
    /**
     * Quiet-hours span, stored as its decimal string in the extra column; 0 when nothing is known.
     */
    int spanTime;

    /**
     * Quiet-hours start; empty or null means no quiet hours are set, which every reader checks
     * with TextUtils.isEmpty.
     */
    String startTime;

    /**
     * Runs the query on the calling thread and returns null when the database helper has not been
     * created or no row has this key; only the first matching row is used.
     */
    public SettingModel getSettingValue(String key) {
        DbHelper dbHelper = taskDispatcher.getDbHelper();
        if (dbHelper == null) {
            RceLog.e(TAG, "getSettingValue db is not init");
            return null;
        }
        SettingModel model = null;
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(
                "SELECT * from t_setting where setting_type = ? ",
                new String[]{key});
        if (cursor.moveToFirst()) {
            model = new SettingModel();
            model.setSettingType(key);
            model.setValue(
                    cursor.getString(cursor.getColumnIndex("value")));
            model.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
        }
        cursor.close();
        return model;
    }

    /**
     * Returns at once and does the write later on the work handler, so a read right after this
     * call may still see the old row. INSERT OR REPLACE overwrites a row that conflicts on a
     * unique constraint instead of failing.
     */
    public void insertSettingValue(final String key, final String value, final String extra) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "insertSettingValue db is not init");
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                String sql = "INSERT OR REPLACE INTO t_setting(setting_type, value, extra) VALUES(?, ?, ?)";
                SQLiteStatement statement = taskDispatcher.getDbHelper().getWritableDatabase().compileStatement(sql);
                statement.bindString(1, key);
                statement.bindString(2, value);
                statement.bindString(3, extra);
                statement.executeInsert();
                statement.close();
            }
        });
    }

    /**
     * Both outcomes end in isNeedNotify, so the callback is answered once, with the decision for
     * whatever startTime and spanTime were just set.
     */
    public void getNeedNotify(final SimpleResultCallback<Boolean> callback) {
        taskDispatcher.getWorkHandler().post(() -> {
            RongNotificationManager.getInstance()
                    .getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
                        @Override
                        public void onSuccess(String s, int i) {
                            // The server values become the in-memory state before the callback is
                            // answered.
                            startTime = s;
                            spanTime = i;
                            isNeedNotify(callback);
                            // The local comparison is posted back to the work handler because
                            // getSettingValue reads the database synchronously. needSet is true
                            // when no row exists yet, which forces the server values to be stored.
                            taskDispatcher.getWorkHandler().post(() -> {
                                SettingModel mode = getSettingValue(NOTIFICATION);
                                String localStartTime;
                                int localSpanTime;
                                boolean needSet;
                                if (mode == null) {
                                    localStartTime = "";
                                    localSpanTime = 0;
                                    needSet = true;
                                } else {
                                    localStartTime = mode.getValue();
                                    localSpanTime = Integer.parseInt(mode.getExtra());
                                    needSet = false;
                                }
                                updateNotificationQuiteHours(localStartTime, localSpanTime, startTime, spanTime, needSet);
                            });
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            // Without the server copy, falls back to the stored row, or to no
                            // quiet hours when there is none. A stored span that fails to parse
                            // keeps any start time already read and leaves the span at 0.
                            startTime = "";
                            spanTime = 0;
                            try {
                                SettingModel mode = getSettingValue(NOTIFICATION);
                                if (mode != null) {
                                    if (mode.getValue() != null) {
                                        startTime = mode.getValue();
                                    }
                                    if (mode.getExtra() != null) {
                                        spanTime = Integer.parseInt(mode.getExtra());
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            isNeedNotify(callback);
                        }
                    });
        });
    }

    /**
     * Returns false, meaning notifications are suppressed, only when startTime equals the
     * rce_notification_default_time string resource and spanTime is exactly 1439. An empty start,
     * any other start, or any other span returns true; for example the default start with span 60
     * gives true. The callback, when given, receives the same value.
     */
    final boolean isNeedNotify(final SimpleResultCallback<Boolean> callback) {
        if (TextUtils.isEmpty(startTime)) {
            if (callback != null) {
                callback.onSuccess(true);
            }
            return true;
        } else {
            if (!context.getString(
                    context.getResources().getIdentifier("rce_notification_default_time", "string", context.getPackageName()))
                    .equals(startTime)
                    || spanTime != 1439) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
                return true;
            } else {
                if (callback != null) {
                    callback.onSuccess(false);
                }
                return false;
            }
        }
    }

    /**
     * Since isNeedNotify returns false only for a non-empty startTime, the result is true exactly
     * when startTime is non-empty.
     */
    public boolean openNotificationQuietHours() {
        if (!isNeedNotify(null)) {
            return true;
        } else {
            if (!TextUtils.isEmpty(startTime)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Falls back to the rce_notification_quite_hours_start_time string resource when no start time
     * is known.
     */
    public String getNotificationQuiteHoursStartTime() {
        if (!TextUtils.isEmpty(startTime)) {
            return startTime;
        } else {
            return context.getString(context.getResources()
                    .getIdentifier("rce_notification_quite_hours_start_time", "string", context.getPackageName()));
        }
    }

    /**
     * Derives the end from startTime plus spanTime through DateUtils.addMinutes in HH:mm:ss
     * format; with no start time, the rce_notification_quite_hours_end_time resource is returned
     * instead.
     */
    public String getNotificationQuiteHoursEndTime() {
        if (!TextUtils.isEmpty(startTime)) {
            return DateUtils.addMinutes(startTime, spanTime, TIME_FORMAT);
        } else {
            return context.getString(context.getResources()
                    .getIdentifier("rce_notification_quite_hours_end_time", "string", context.getPackageName()));
        }
    }

    /**
     * Updates the fields at once and persists them asynchronously; a null time is kept and stored
     * as an empty string, which readers treat as no quiet hours.
     */
    public void updateNotificationQuiteHours(String time, int span) {
        startTime = time;
        spanTime = span;

        if (startTime == null) {
            startTime = "";
        }
        insertSettingValue(NOTIFICATION, startTime, spanTime + "");
    }

    /**
     * The startTime and spanTime parameters shadow the fields and carry the server values. With an
     * existing row, the write is skipped when the stored start is non-empty and both parts match,
     * or when the stored and server starts are both empty and the spans match. For example, stored
     * 22:00:00 with span 480 against the same server pair returns early, while a server span of 60
     * rewrites the row.
     */
    final void updateNotificationQuiteHours(String localStartTime,
                                            int localSpanTime,
                                            String startTime,
                                            int spanTime,
                                            boolean needSet) {
        if (!needSet) {
            if (!TextUtils.isEmpty(localStartTime)) {
                if (localStartTime.equals(startTime) && localSpanTime == spanTime) {
                    return;
                }
            } else if (TextUtils.isEmpty(startTime) && localSpanTime == spanTime) {
                return;
            }
        }
        updateNotificationQuiteHours(startTime, spanTime);
    }
}
