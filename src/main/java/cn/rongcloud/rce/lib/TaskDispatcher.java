/*
 * Fans lifecycle events out to every registered ITask and hands the tasks shared resources: the
 * HTTP helper, a work and a UI Handler, and a DbHelper opened per user. The state in curTaskState
 * decides which events reach the tasks. init sets INIT, reLogin, logout and inactive move to
 * LOGOUT, and reLogin and connectSuccess forward only while the state is LOGIN. The tasks sit in a
 * HashSet, so they are notified in no fixed order and an equal task is registered once.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.config.ConfigInfo;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.DbHelperCallback;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import com.elvishew.xlog.XLog;

import io.rong.imlib.RongIMClient;

import java.util.HashSet;
import java.util.Set;

public class TaskDispatcher {

    private static final String TAG = TaskDispatcher.class.getSimpleName();

    private enum TaskState {
        INIT,
        LOGIN,
        LOGOUT
    }

    private Set<ITask> taskList = new HashSet<>();

    /**
     * Null until the first init call; reLogin and connectSuccess call equals on it, so init must
     * run before them.
     */
    private TaskState curTaskState;

    private Context context;
    private HttpClientHelper httpClientHelper;
    private Handler workHandler;
    private Handler uiHandler;
    private DbHelper dbHelper;
    private DbHelperCallback dbHelperCallback;

    public TaskDispatcher(Context context,
                          HttpClientHelper httpClientHelper,
                          Handler workHandler,
                          Handler uiHandler,
                          DbHelperCallback dbHelperCallback) {
        this.context = context;
        this.httpClientHelper = httpClientHelper;
        this.workHandler = workHandler;
        this.uiHandler = uiHandler;
        this.dbHelperCallback = dbHelperCallback;
    }

    /**
     * Every call resets the state to INIT, even after a login, then registers the task and gives
     * it the context and this dispatcher.
     */
    public void init(ITask task) {
        curTaskState = TaskState.INIT;
        taskList.add(task);
        task.onInit(context, this);
    }

    /**
     * Synchronized so two callers cannot both create or swap the helper. An empty userId changes
     * nothing, and the same user keeps the open helper. A different user closes the old helper
     * before a new one opens, so for users a then b, the database for a is closed when b arrives.
     */
    public synchronized void initDB(final String userId) {
        XLog.i("TaskDispatcher initDB userId = %s", userId);
        if (!TextUtils.isEmpty(userId)) {
            if (dbHelper == null) {
                this.dbHelper = new DbHelper(this.context, userId, this.dbHelperCallback);
                XLog.i("TaskDispatcher initDB create");
            } else {
                if (!userId.equals(this.dbHelper.getCurrentDbUserId())) {
                    this.dbHelper.close();
                    this.dbHelper = new DbHelper(this.context, userId, this.dbHelperCallback);
                    XLog.i("TaskDispatcher initDB close and create");
                }
            }
        }
    }

    synchronized void handleSyncResult(final ITask.SyncDataResultCallback callback, final ITask task, final long millis, final RceErrorCode status) {
    }

    /**
     * Forwarded in every state and leaves the state unchanged.
     */
    void loginFail(RceErrorCode errorCode, LoginInfo loginInfo) {
        RceLog.d(TAG,
                  "loginFail : " + errorCode);
        for (ITask t : taskList) {
            t.onLoginFail(errorCode, loginInfo);
        }

    }

    /**
     * Tasks hear onReLogin only while logged in, but the move to LOGOUT and the clearing of
     * cookies and pending requests happen in every state.
     */
    synchronized void reLogin(ITask.ReLoginType reLoginType) {
        RceLog.d(TAG,
                  "reLogin : curState = " + curTaskState);
        if (curTaskState.equals(TaskState.LOGIN)) {
            for (ITask t : taskList) {
                t.onReLogin(reLoginType);
            }
        }
        curTaskState = TaskState.LOGOUT;
        httpClientHelper.clearAllCookie();
        httpClientHelper.cancelAllRequest();
    }

    void connectSuccess(String userId) {
        RceLog.d(TAG,
                  "connectSuccess : " + userId);
        if (curTaskState.equals(TaskState.LOGIN)) {
            for (ITask t : taskList) {
                t.onConnectSuccess(userId);
            }
        }
    }

    /**
     * Forwarded in every state, unlike connectSuccess.
     */
    void connectFail(RongIMClient.ConnectionErrorCode errorCode) {
        RceLog.d(TAG,
                  "connectFail : " + errorCode);
        for (ITask t : taskList) {
            t.onConnectFail(errorCode);
        }
    }

    /**
     * Tasks are notified even when the state is already LOGOUT; HTTP cleanup runs only when a
     * helper was supplied.
     */
    void logout() {
        RceLog.d(TAG,
                  "logout: curTaskState = " + curTaskState);
        curTaskState = TaskState.LOGOUT;
        for (ITask t : taskList) {
            t.onLogout();
        }
        if (httpClientHelper != null) {
            httpClientHelper.clearAllCookie();
            httpClientHelper.cancelAllRequest();
        }
    }

    /**
     * Returns early when the state is already LOGOUT, so repeated calls notify the tasks once;
     * unlike logout, it leaves cookies and requests alone.
     */
    void inactive() {
        RceLog.d(TAG,
                  "inactive: curTaskState = " + curTaskState);
        if (curTaskState == TaskState.LOGOUT) {
            return;
        }
        curTaskState = TaskState.LOGOUT;
        for (ITask t : taskList) {
            t.onInactive();
        }
    }

    public void refreshFeatureConfig(ConfigInfo configInfo) {
        for (ITask t : taskList) {
            t.onRefreshFeatureConfig(configInfo);
        }
    }

    public HttpClientHelper getHttpClientHelper() {
        return httpClientHelper;
    }

    /**
     * Null until initDB gets a non-empty user id, and replaced when the user changes, so callers
     * should fetch it each time rather than keep it.
     */
    public DbHelper getDbHelper() {
        return dbHelper;
    }

    public Handler getWorkHandler() {
        return workHandler;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }
}
