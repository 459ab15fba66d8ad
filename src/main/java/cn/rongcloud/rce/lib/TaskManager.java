/*
 * Builds and holds the shared runtime for the library's tasks as a lazily created singleton: a
 * background HandlerThread handler, a main-thread handler, a single-thread executor, HTTP clients
 * and one TaskDispatcher. init must run first, because initTasks, initDB and syncConfigIfNeed all
 * use the dispatcher, handlers or clients it creates. initTasks then passes every built-in task
 * singleton to the dispatcher, followed by any extra tasks queued in the static list. Extra tasks
 * can only be queued through registerTask before the singleton exists.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import cn.rongcloud.rce.lib.conference.ConferenceCallClient;
import cn.rongcloud.rce.lib.config.ConfigInfo;
import cn.rongcloud.rce.lib.config.EABConfig;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.db.DbHelperCallback;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.net.HttpClientHelper2;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import com.elvishew.xlog.XLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager {
    private static final String TAG = TaskManager.class.getSimpleName();

    /**
     * Static so tasks can be queued before the singleton exists; initTasks drains it into the
     * dispatcher in insertion order.
     */
    private static final List<ITask> customizedTaskList = new ArrayList<>();

    private static TaskManager sIns;

    private Handler bgHandler;
    private Handler uiHandler;
    private TaskDispatcher dispatcher;
    private EABConfig eabConfig;
    private ExecutorService executorService;

    private TaskManager() {

    }

    /**
     * Double-checked creation only builds the object; nothing is usable until init has run.
     */
    public static TaskManager getInstance() {
        if (sIns == null) {
            synchronized (TaskManager.class) {
                if (sIns == null) {
                    sIns = new TaskManager();
                }
            }
        }
        return sIns;
    }

    public HttpClientHelper2 httpClientHelper2;
    public HttpClientHelper2 fastHttpClient;

    public void init(Context ctx, EABConfig config, DbHelperCallback callback) {
        XLog.i("init TaskManager");
        // Each call starts a new HandlerThread, so calling init again leaves the previous thread
        // running and replaces every field.
        HandlerThread bgThread = new HandlerThread(TAG);
        bgThread.start();
        eabConfig = config;
        bgHandler = new Handler(bgThread.getLooper());
        uiHandler = new Handler(ctx.getMainLooper());
        executorService = Executors.newSingleThreadExecutor();
        // Both clients take the app server with a trailing slash appended, while the dispatcher's
        // HttpClientHelper below gets the bare server string.
        httpClientHelper2 = new HttpClientHelper2(ctx, eabConfig.getAppServer() + "/");
        fastHttpClient = new HttpClientHelper2(ctx, eabConfig.getAppServer() + "/", 5, 5);
        RceInterceptor rceInterceptor = new RceInterceptor();
        HttpClientHelper httpClientHelper = new HttpClientHelper(ctx, eabConfig.getAppServer(), rceInterceptor);

        dispatcher = new TaskDispatcher(ctx, httpClientHelper, bgHandler, uiHandler, callback);
        // The interceptor is built before the dispatcher but needs it, so it is wired in only
        // after the dispatcher exists.
        rceInterceptor.setDispatcher(dispatcher);
        ConferenceCallClient.init(httpClientHelper);
        FeatureConfigManager.init(ctx, httpClientHelper, dispatcher);
        DefaultPortraitGenerate.init(ctx);
    }

    /**
     * Results are re-posted to the main-thread handler, so callback methods always run on the UI
     * thread; a null callback just drops the result.
     */
    public void syncConfigIfNeed(String syncSub, final SyncConfigCallback callback) {
        FeatureConfigManager.getInstance().syncConfigFromServer(syncSub, new Callback<ConfigInfo>() {
            @Override
            public void onSuccess(ConfigInfo configInfo) {
                if (callback != null) {
                    // Goes through sIns rather than this, so syncConfigIfNeed depends on the
                    // singleton having been initialized.
                    sIns.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccessSyncConfig();
                        }
                    });
                }
            }

            @Override
            public void onFail(final RceErrorCode errorCode) {
                RceLog.e(TAG, "syncConfigFromServer error:" + errorCode);
                if (callback != null) {
                    sIns.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailSyncConfig(errorCode);
                        }
                    });
                }
            }
        });
    }

    /**
     * Needs init to have created the dispatcher; built-in tasks are initialized first, in a fixed
     * order, and registered tasks after them.
     */
    public void initTasks() {
        // 基础 task
        dispatcher.init(IMTask.getInstance());
        dispatcher.init(AuthTask.getInstance());
        dispatcher.init(UserTask.getInstance());
        // 通信录 task
        dispatcher.init(GroupTask.getInstance());
        dispatcher.init(OrganizationTask.getInstance());
        dispatcher.init(CompanyTask.getInstance());
        // 缓存
        dispatcher.init(CacheTask.getInstance());
        dispatcher.init(ThemeTask.getInstance());
        // 会话列表
        dispatcher.init(ConversationTask.getInstance());
        // 在线状态管理
        dispatcher.init(PresenceTask.getInstance());
        // 新的朋友
        dispatcher.init(FriendTask.getInstance());
        // 二维码
        dispatcher.init(QRCodeTask.getInstance());
        dispatcher.init(PinTask.getInstance());
        // 通话记录
        dispatcher.init(CallLogTask.getInstance());
        // 设置
        dispatcher.init(SettingTask.getInstance());
        // 设备管理
        dispatcher.init(DevicesManagerTask.getInstance());
        // 公众号
        dispatcher.init(PublicServiceTask.getInstance());
        // 收藏
        dispatcher.init(FavoritesTask.getInstance());
        // tasks registered through registerTask()
        List<ITask> cls = getCustomizedTaskList();
        if (cls.size() > 0) {
            for (ITask o : cls) {
                dispatcher.init(o);
            }
        }
    }

    /**
     * Does nothing before init; the database is keyed by the user id held in CacheTask at call
     * time.
     */
    public void initDB() {
        if (dispatcher != null) {
            String userId = CacheTask.getInstance().getUserId();
            dispatcher.initDB(userId);
        }
    }

    public EABConfig getEabConfig() {
        return eabConfig;
    }


    public Handler getUiHandler() {
        return uiHandler;
    }

    public Handler getBgHandler() {
        return bgHandler;
    }

    public TaskDispatcher getDispatcher() {
        return dispatcher;
    }

    public static List<ITask> getCustomizedTaskList() {
        return customizedTaskList;
    }

    /**
     * The guard tests whether the singleton has been created, not whether init ran, so any earlier
     * getInstance call makes registration throw.
     */
    public static void registerTask(ITask task) {
        if(sIns != null) {
            throw new ExceptionInInitializerError("registerTask should be called before TaskManager.init()");
        }
        customizedTaskList.add(task);
    }

    public Handler getBackgroundHandler() {
        return bgHandler;
    }
    public ExecutorService getAsyncExecutor(){
        return executorService;
    }

    public interface SyncConfigCallback {
        void onSuccessSyncConfig();

        void onFailSyncConfig(RceErrorCode error);
    }


}
