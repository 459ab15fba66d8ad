package cn.rongcloud.rce.lib;

import android.content.Context;

import cn.rongcloud.rce.lib.config.ConfigInfo;
import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;

import io.rong.imlib.RongIMClient;

/**
 * One part of the enterprise-IM engine. TaskDispatcher hands every task the app's login and
 * connection events; a task overrides the ones it acts on. onInit gives it the dispatcher, whose
 * HTTP client, handlers and database it then uses.
 */
public abstract class ITask {

    protected final String TAG = getClass().getSimpleName();

    protected TaskDispatcher taskDispatcher;
    protected Context context;

    /** Why the user has to log in again. */
    public enum ReLoginType {
        /** No cached login to restore. */
        TYPE_NOT_LOGIN,
        /** The account was disabled or blocked. */
        TYPE_ACCOUNT_DISABLE,
        /** The password was changed elsewhere. */
        TYPE_PASSWORD_CHANGED
    }

    /** Told when a task's data has been synced, with the version it reached. */
    public interface SyncDataResultCallback {
        void onSyncResult(ITask task, long version, RceErrorCode status);
    }

    protected void onInit(Context context, TaskDispatcher taskDispatcher) {
        this.context = context;
        this.taskDispatcher = taskDispatcher;
    }

    public TaskDispatcher getTaskDispatcher() {
        return taskDispatcher;
    }

    protected void onLoginSuccess(String token, StaffInfo staffInfo) {
    }

    protected void onLoginFail(RceErrorCode errorCode, LoginInfo loginInfo) {
    }

    protected void onConnectSuccess(String userId) {
    }

    protected void onConnectFail(RongIMClient.ConnectionErrorCode errorCode) {
    }

    protected void onReLogin(ReLoginType reLoginType) {
    }

    protected void onLogout() {
    }

    protected void onInactive() {
    }

    protected void onRefreshFeatureConfig(ConfigInfo configInfo) {
    }

    /** How many data sets this task syncs for a user of this type. */
    public int onSyncDataCount(UserType userType) {
        return 0;
    }

    protected void onPrepareSyncData(UserType userType, SyncDataResultCallback callback) {
    }
}
