/*
 * Keeps one process-wide instance that stores login session data, app settings and per-user flags
 * in the private "RceSp" preferences file, and keeps a search-history table in the dispatcher's
 * database. init loads the preferences handle and the cached userId. Most accessors use that
 * handle without a null check, so onInit or init has to run before them. cacheLoginInfo sets the
 * in-memory userId, and saveLoginRecord, isLoginRecord() and cleanCurrentLoginRecord use that id
 * to maintain a JSON list of user ids that have logged in. Search history is read and written on
 * background threads, and results come back through callbacks.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.util.SPUtil;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CacheTask extends ITask {

    public static final String RCE_SP = "RceSp";
    private static final String USER_AUTH_WORD = "user_auth_word";
    private static final String USER_3RD_AUTH_EXTRA = "user_third_auth_extra";
    private static final String USER_3RD_AUTH_INFO = "user_third_auth_info";
    private static final String SEARCH_DELAY = "search_delay";

    /**
     * In-memory copy of the current user's id. init sets it from preferences, cacheLoginInfo sets
     * it on login, and getMyStaffInfo refreshes it from the stored value. clearAllCache removes
     * the stored value but leaves this field unchanged.
     */
    private String userId;
    /**
     * Handle to the "RceSp" file, null until init runs. Only cacheCurrentStaffInfo,
     * getCurrentStaffInfo, getUserId, isCacheValid and clearAllCache check it for null, and
     * setFirstResetPwdSuccess catches the exception. The other accessors throw
     * NullPointerException when it is missing.
     */
    private SharedPreferences securitySharedPreference;

    /**
     * Flag that is only stored here and read back through isLoadingInActivity; nothing else in
     * this class reads it.
     */
    private boolean isLoadDataInActivity = false;

    private CacheTask() {
    }

    public static CacheTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily, and the JVM's class-initialization rules make that creation thread-safe.
     */
    private static class SingleTonHolder {
        private static final CacheTask sIns = new CacheTask();
    }

    @Override
    public void onInit(Context context, TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);
        init(context);
    }

    public void init(Context context) {
        // Reloads only when the handle is missing or no user id is known. After a login has set
        // userId, later calls do nothing; while no id is stored, each call reads the preferences
        // again.
        if (securitySharedPreference == null || TextUtils.isEmpty(userId)) {
            securitySharedPreference = context.getSharedPreferences(RCE_SP, Context.MODE_PRIVATE);
            userId = securitySharedPreference.getString("userId", null);
        }
    }

    /**
     * 缓存登录信息
     *
     * @param userId
     * @param account
     * @param token
     */
    public void cacheLoginInfo(String userId, String account, String token, String deviceId, int pwdSecurity, boolean isMobileAccess) {
        // The field is set before the write so the login-record methods see the new user at once.
        this.userId = userId;
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putString("userId", userId);
        editor.putString("account", account);
        editor.putString("token", token);
        editor.putString("deviceId", deviceId);
        editor.putInt("pwdSecurity", pwdSecurity);
        editor.putBoolean("mobileAccess", isMobileAccess);
        editor.putLong("lastLoginTime", System.currentTimeMillis());
        // commit writes to disk before returning, so the session values are stored by the time the
        // caller continues; the boolean result is ignored here.
        editor.commit();
    }

    /**
     * 缓存当前登录用户的信息
     *
     * @param info
     */
    public void cacheCurrentStaffInfo(StaffInfo info) {
        if (securitySharedPreference != null) {
            SharedPreferences.Editor editor = securitySharedPreference.edit();
            // Stored as a fastjson string; getCurrentStaffInfo parses it back with the same
            // library. Nothing is written when init has not run.
            editor.putString("staffInfo", JSON.toJSONString(info));
            editor.apply();
        }
    }

    public StaffInfo getCurrentStaffInfo() {
        StaffInfo staffInfo = null;
        if (securitySharedPreference != null) {
            String staffInfoJsonStr = securitySharedPreference.getString("staffInfo", null);
            if (!TextUtils.isEmpty(staffInfoJsonStr)) {
                // Returns null when nothing is cached or the handle is missing; getMyStaffInfo
                // then falls back to the database.
                staffInfo = JSON.parseObject(staffInfoJsonStr, StaffInfo.class);
            }
        }
        return staffInfo;
    }

    /**
     * 缓存token
     *
     * @param token
     */
    public void cacheToken(String token) {
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putString("token", token);
        editor.commit();
    }

    /**
     * 缓存版本号
     */
    public void cacheVersionCode(int versionCode) {
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putInt("versionCode", versionCode);
        editor.apply();
    }

    /**
     * 获取当前版本号
     *
     * @return
     */
    public int getVersionCode() {
        // -1 means no version code has been cached yet.
        return securitySharedPreference.getInt("versionCode", -1);
    }

    /**
     * 缓存APPKEY
     *
     * @param appKey
     */
    public void cacheAppKey(String appKey) {
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putString("appkey", appKey);
        editor.commit();
    }

    public String getCacheAppkey() {
        return securitySharedPreference.getString("appkey", null);
    }

    /**
     * 缓存高德APPKEY
     *
     * @param amapAppkey
     */
    public void cacheAMapAppKey(String amapAppkey) {
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putString("amapAppkey", amapAppkey);
        editor.commit();
    }

    public String getCacheAMapAppkey() {
        return securitySharedPreference.getString("amapAppkey", null);
    }

    /**
     * 缓存应用ID
     *
     * @param applicationId
     */
    public void cacheApplicationId(String applicationId) {
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putString("applicationId", applicationId);
        editor.commit();
    }

    public String getCacheApplicationId() {
        return securitySharedPreference.getString("applicationId", null);
    }

    public long getLoginLastTime() {
        return securitySharedPreference.getLong("lastLoginTime", 0);
    }

    public void cacheDebugMode(boolean debugMode) {
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putBoolean("debugMode", debugMode);
        editor.commit();
    }

    public void cacheServerConfigList(String serverConfigList) {
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putString("serverConfig", serverConfigList);
        editor.commit();
    }

    public String getServerConfigList() {
        // Defaults to an empty string, while the appkey and applicationId getters default to null.
        return securitySharedPreference.getString("serverConfig", "");
    }

    /**
     * 缓存重新启动的跳转配置
     *
     * @param context
     * @param restartJson
     * @return
     */
    public boolean cacheRestartJson(Context context, String restartJson) {
        // Opens the file from the given Context instead of the shared handle, so this works before
        // init. A null value is stored as "", which getRestartJson also returns when nothing is
        // stored. The result of commit is returned.
        SharedPreferences.Editor editor = context.getSharedPreferences(RCE_SP, Context.MODE_PRIVATE).edit();
        editor.putString("restartJson", restartJson == null ? "" : restartJson);
        return editor.commit();
    }

    /**
     * 重新启动的跳转配置
     *
     * @return
     */
    public String getRestartJson(Context context) {
        return context.getSharedPreferences(RCE_SP, Context.MODE_PRIVATE).getString("restartJson", "");
    }

    /**
     * 只获取编辑器，不写入任何值
     *
     * @param firstBootTime
     */
    public void cacheFirstOpenAppTemp(long firstBootTime) {
        SharedPreferences.Editor editor = securitySharedPreference.edit();
    }

    public String getUserId() {
        if (securitySharedPreference != null) {
            // Reads the stored value, not the userId field. It returns "" when the handle is
            // missing or no id is stored.
            return securitySharedPreference.getString("userId", "");
        }
        return "";
    }

    public String getCookie() {
        // Relies on taskDispatcher from ITask having been set; the cookie comes from the
        // dispatcher's HTTP client helper.
        return taskDispatcher.getHttpClientHelper().getCookie();
    }

    public void cacheCode(String code) {
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putString("code", code);
        editor.commit();
    }

    public void cacheFileAssistant() {
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        // Only ever writes false. getFileAssistant defaults to true, so it returns true until this
        // has run and again after clearAllCache.
        editor.putBoolean("fileAssistant", false);
        editor.commit();
    }

    /**
     * 缓存每隔多少毫秒搜索
     *
     * @param time
     */
    public void cacheSearchDelay(int time) {
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putInt(SEARCH_DELAY, time);
        editor.commit();
    }

    /**
     * 获取搜索延迟的毫秒
     *
     * @return
     */
    public int getSearchDelay() {
        // Defaults to 300 ms when no delay has been cached.
        return securitySharedPreference.getInt(SEARCH_DELAY, 300);
    }

    public boolean getFileAssistant() {
        return securitySharedPreference.getBoolean("fileAssistant", true);
    }

    public String getCode() {
        return securitySharedPreference.getString("code", null);
    }

    public String getToken() {
        return securitySharedPreference.getString("token", null);
    }

    public String getAppKey() {
        return securitySharedPreference.getString("appkey", null);
    }

    /**
     * 缓存是否有效
     *
     * @return
     */
    public boolean isCacheValid() {
        if (securitySharedPreference == null) {
            return false;
        }

        boolean isTokenValid = false;
        String appKey = getAppKey();
        // The token counts only when both token and stored appkey are non-empty and the appkey
        // equals the one in FeatureConfigManager's RongIM info. For example, a stored token with
        // an appkey from a different configuration gives false.
        if (!TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(appKey) && appKey.equals(FeatureConfigManager.getInstance().getRongIMInfo().getAppKey())) {
            isTokenValid = true;
        }
        String userId = getUserId();
        // Both conditions are needed: a valid token with an empty stored userId still yields
        // false.
        return isTokenValid && !TextUtils.isEmpty(userId);
    }

    /**
     * Delivers the result through onSuccessOnUiThread. With a null callback, nothing is evaluated.
     */
    public void isCacheValid(SimpleResultCallback<Boolean> resultCallback) {
        if (resultCallback != null) {
            resultCallback.onSuccessOnUiThread(isCacheValid());
        }
    }

    public StaffInfo getMyStaffInfo() {
        StaffInfo staffInfo = getCurrentStaffInfo();
        if (staffInfo == null) {
            // Fallback path: re-reads the stored userId into the field and looks the staff record
            // up in the database through UserTask. The result may still be null.
            userId = getUserId();
            staffInfo = UserTask.getInstance().getStaffInfoFromDB(userId);
        }
        return staffInfo;
    }

    public String getAccount() {
        return securitySharedPreference.getString("account", "");
    }

    public boolean isDebugMode() {
        return securitySharedPreference.getBoolean("debugMode", false);
    }

    /**
     * 获取密码安全等级
     *
     * @return
     */
    public int getPwdSecurity() {
        // -1 when no password security level has been cached.
        return securitySharedPreference.getInt("pwdSecurity", -1);
    }

    public boolean getMobileAccess() {
        // Defaults to true when the flag was never stored, and also after clearAllCache.
        return securitySharedPreference.getBoolean("mobileAccess", true);
    }

    public void setFirstResetPwdSuccess(boolean success) {
        // If the handle is not initialized, the flag is not saved and only an error log is
        // written.
        try {
            SharedPreferences.Editor edit = securitySharedPreference.edit();
            edit.putBoolean("isFirstResetPwd", success);
            edit.apply();
        } catch (NullPointerException e) {
            Log.e("setFirstResetPwdSuccess", "NullPointerException", e);
        }
    }

    public void setMobileAccess(boolean mobileAccess) {
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putBoolean("mobileAccess", mobileAccess);
        editor.commit();
    }

    /**
     * 清除所有缓存并登出
     */
    public void clearAllCache() {
        RceLog.d(TAG, "clearAllCache");
        if (securitySharedPreference != null) {
            // apply clears the file asynchronously. Logout is then requested from the dispatcher
            // only if one exists, and the in-memory userId is left as it was.
            securitySharedPreference.edit().clear().apply();
        }
        if (taskDispatcher != null) {
            taskDispatcher.logout();
        }
    }

    /**
     * 删除账号缓存
     */
    public void clearAccountCache() {
        securitySharedPreference.edit().remove("account").apply();
    }

    public void saveToSearchHistoryDb(String letters) {
        if (taskDispatcher.getDbHelper() != null) {
            // The insert runs on the ThreadManager work thread, so the caller returns before the
            // row exists. Nothing is queued when the dispatcher has no database helper.
            ThreadManager.getInstance().runOnWorkThread(() -> {
                SQLiteDatabase writableDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
                writableDatabase.beginTransaction();
                // One statement inside a transaction. The statement is closed before the
                // transaction is marked successful and ended. create_time is the current time in
                // milliseconds, which orders the history.
                SQLiteStatement statement = writableDatabase.compileStatement("INSERT OR REPLACE INTO t_search_record (key_word, create_time) values(?, ?)");
                statement.bindString(1, letters);
                statement.bindLong(2, System.currentTimeMillis());
                statement.executeInsert();
                statement.close();
                writableDatabase.setTransactionSuccessful();
                writableDatabase.endTransaction();
            });
        }
    }

    public void getSearchHistory(int limit, SimpleResultCallback<List<String>> callback) {
        if (taskDispatcher == null) {
            return;
        }
        // Runs on the dispatcher's work handler, and the callback's onSuccess is called on that
        // thread. When the dispatcher is null, the method returns without calling back; a null
        // callback skips the query entirely.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<String> keyList = getSearchHistoryFromDb(limit);
                    callback.onSuccess(keyList);
                }
            }
        });
    }

    private List<String> getSearchHistoryFromDb(int limit) {
        List<String> keyList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() != null) {
            SQLiteDatabase writableDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
            // limit is placed directly into the SQL text. For example, limit 5 returns at most
            // five keywords, newest create_time first.
            Cursor rawQuery = writableDatabase.rawQuery("select distinct key_word from t_search_record order by create_time desc limit " + limit, null);
            while (rawQuery.moveToNext()) {
                keyList.add(rawQuery.getString(0));
            }
            rawQuery.close();
        }
        // Empty when there is no database helper.
        return keyList;
    }

    public void clearSearchHistoryFromDb(Callback<Boolean> callback) {
        // Runs on the work handler. It deletes every row of t_search_record and reports true, or
        // reports RceErrorCode.UNKNOWN through onFail when no database helper exists.
        taskDispatcher.getWorkHandler().post(() -> {
            if (taskDispatcher.getDbHelper() != null) {
                SQLiteDatabase writableDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
                writableDatabase.delete("t_search_record", null, null);
                if (callback != null) {
                    callback.onSuccess(true);
                }
            } else {
                if (callback != null) {
                    callback.onFail(RceErrorCode.UNKNOWN);
                }
            }
        });
    }

    public void cacheRefreshTime() {
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        editor.putLong("refresh_time", System.currentTimeMillis());
        editor.apply();
    }

    public Long getRefreshTime() {
        // 0 means no refresh time was cached; the long is boxed to match the Long return type.
        return securitySharedPreference.getLong("refresh_time", 0);
    }

    public boolean isSyncDataEffective() {
        if (taskDispatcher.getDbHelper() != null) {
            RceLog.d("CacheValid", "全量数据是否成功保存至数据库:" + (VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF) != -1));
            // A STAFF version other than -1 in VersionHelper is taken to mean the full staff data
            // was saved to the database. Without a database helper, the method returns false.
            if (VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF) != -1) {
                return true;
            }
        }
        return false;
    }

    public void saveLoginRecord() {
        List<String> loginList = new ArrayList<>();
        // The "loginlist" key holds a Gson-encoded JSON array of user ids. When the key is absent,
        // the method starts from an empty list.
        String loginListJsonStr = securitySharedPreference.getString("loginlist", null);
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        Gson gson = new Gson();
        if (loginListJsonStr != null) {
            //取出userId, 并用Gson转成集合
            loginList = gson.fromJson(loginListJsonStr, new TypeToken<List<String>>() {
            }.getType());
        }
        //如果集合内不存在当前的userId,则添加
        if (!loginList.contains(userId)) {
            loginList.add(userId);
        }
        editor.putString("loginlist", gson.toJson(loginList));
        editor.apply();
    }

    /**
     * 查询当前用户，有无登录记录
     *
     * @return true 有登录记录   false 无登录记录
     */
    public boolean isLoginRecord() {
        return isLoginRecord(userId);
    }

    /**
     * Decodes the same JSON list as saveLoginRecord. id.equals(userId) returns false for a null
     * argument, so a null id is never reported as having a record.
     */
    public boolean isLoginRecord(String userId) {
        List<String> loginList = new ArrayList<>();
        String loginListJsonStr = securitySharedPreference.getString("loginlist", null);
        Gson gson = new Gson();
        if (loginListJsonStr != null) {
            //取出userId, 并用Gson转成集合
            loginList = gson.fromJson(loginListJsonStr, new TypeToken<List<String>>() {
            }.getType());
        }
        for (String id : loginList) {
            if (id.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清除登录记录
     */
    public void cleanCurrentLoginRecord() {
        List<String> loginList = new ArrayList<>();
        String loginListJsonStr = securitySharedPreference.getString("loginlist", null);
        SharedPreferences.Editor editor = securitySharedPreference.edit();
        Gson gson = new Gson();
        if (loginListJsonStr != null) {
            loginList = gson.fromJson(loginListJsonStr, new TypeToken<List<String>>() {
            }.getType());
        }
        // Removing through the iterator avoids ConcurrentModificationException and drops every
        // entry equal to the in-memory userId. Entries for other users are kept.
        for (Iterator<String> iterator = loginList.iterator(); iterator.hasNext(); ) {
            String id = iterator.next();
            if (id.equals(userId)) {
                iterator.remove();
            }
        }
        // The shortened list is written back even when nothing was removed, re-encoding the stored
        // value.
        editor.putString("loginlist", gson.toJson(loginList));
        editor.apply();
    }

    public void cache3rdAuthExtra(String extra) {
        // Third-party auth values go through SPUtil with the task's context rather than the
        // securitySharedPreference handle, so clearAllCache's clear of that handle does not cover
        // them here.
        SPUtil.put(context, USER_3RD_AUTH_EXTRA, extra);
    }

    public String get3rdAuthExtra() {
        return SPUtil.get(context, USER_3RD_AUTH_EXTRA);
    }

    public void cache3rdAuthInfo(String userInfo) {
        SPUtil.put(context, USER_3RD_AUTH_INFO, userInfo);
    }

    public String get3rdAuthInfo() {
        return SPUtil.get(context, USER_3RD_AUTH_INFO);
    }

    public void cacheAuthWord(String authWord) {
        // Stored through SPUtil under USER_AUTH_WORD; getAuthWord reads it back by the same key.
        SPUtil.put(context, USER_AUTH_WORD, authWord);
    }

    public String getAuthWord() {
        return SPUtil.get(context, USER_AUTH_WORD);
    }

    public boolean isLoadingInActivity() {
        return isLoadDataInActivity;
    }

    public void setLoadingInActivity(boolean isLoadDataInActivity) {
        this.isLoadDataInActivity = isLoadDataInActivity;
    }
}
