/*
 * Keeps a local copy of public service (app) accounts in step with the server and the IM kit, and
 * answers lookups for them. onInit hooks three things into the IM kit: a profile provider that
 * fetches profiles in the background, a receive router that reacts to
 * PublicServiceInfoUpdateMessage, and a menu-click listener. Server replies from HttpClientHelper
 * are written with INSERT OR REPLACE into t_public_service and t_public_service_menu. Reads come
 * from DataCacheCenter, the database or the network, either as RxJava Observables on the io
 * scheduler or as callbacks run on the dispatcher's work handler. The deletePublicService set
 * holds ids that update messages have disabled or deleted, and it is checked before server results
 * are saved.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.cache.DataCacheCenter;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.PublicServiceInfoUpdateMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;
import cn.rongcloud.rce.lib.model.PublicServiceMenuInfo;
import cn.rongcloud.rce.lib.model.SearchAppInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.InternalPublicServiceSubscriptionsList;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.EscapeUtil;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.feature.publicservice.IPublicServiceMenuClickListener;
import io.rong.imkit.feature.publicservice.PublicServiceManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.publicservice.model.PublicServiceMenu;
import io.rong.imlib.publicservice.model.PublicServiceMenuItem;
import io.rong.imlib.publicservice.model.PublicServiceProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class PublicServiceTask extends ITask {

    /**
     * Ids that update messages have disabled or deleted during this session.
     * getPublicServiceInfoFromServer and addApp check this set so that a server reply arriving
     * late does not write a just-removed account back to the database. An enable or add message
     * takes the id out again, and relogin, inactive and logout clear the whole set.
     */
    private Set<String> deletePublicService = new HashSet<>();

    /**
     * Path templates for HttpClientHelper. %s is the public service id, for example "abc" gives
     * "/apps/abc?menu=1".
     */
    private static final String APPS_INFO = "/apps/%s?menu=1";
    /**
     * %s receives the stored sync version, for example version 1700 gives
     * "/apps/subscriptions/apps?menu=1&update_dt=1700".
     */
    private static final String APPS_SUBSCRIPTIONS_LIST = "/apps/subscriptions/apps?menu=1&update_dt=%s";
    private static final String APPS_MENU = "/apps/%s/menu";


    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private PublicServiceTask() {
    }


    @Override
    protected void onInit(Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);


        // The IM kit asks this provider when it needs a profile. The call always returns null
        // right away, and the real profile is pushed later through refreshPublicServiceProfile.
        RongIM.setPublicServiceProfileProvider(new PublicServiceManager.PublicServiceProfileProvider() {
            @Override
            public PublicServiceProfile getPublicServiceProfile(Conversation.PublicServiceType publicServiceType,
                                                                String targetId) {

                return getPublicServiceProfileSyncToIM(publicServiceType, targetId);

            }

        });

        // 注册收到PublicService 相关更新的消息，更新本地缓存或发出PublicService已失效的请求。
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                // Only PublicServiceInfoUpdateMessage content is handled here and answered with
                // true. Any other content returns false untouched.
                if (message.getContent() instanceof PublicServiceInfoUpdateMessage) {
                    PublicServiceInfoUpdateMessage content = (PublicServiceInfoUpdateMessage) message.getContent();
                    String publicServiceId = content.getTargetId();
                    switch (content.getInfoType()) {
                        // When the state turns to enabled, the id is unblocked before addApp so
                        // its later save is not skipped. When it turns to disabled, the id is
                        // blocked first, then the conversation and the database row are removed.
                        case PUBLIC_SERVICE_STATE:
                            if (content.getEnable()) {
                                deletePublicService.remove(publicServiceId);
                                addApp(publicServiceId);
                            } else {
                                deletePublicService.add(publicServiceId);
                                onAppDisabled(publicServiceId);
                            }
                            break;
                        case PUBLIC_SERVICE_CHANGE:
                            // Only the action strings "add" and "del" do anything. Any other
                            // action still falls through to the event post below.
                            if ("add".equals(content.getAction())) {
                                deletePublicService.remove(publicServiceId);
                                addApp(publicServiceId);
                            } else if ("del".equals(content.getAction())) {
                                deletePublicService.add(publicServiceId);
                                deletePublicServiceInfo(publicServiceId);
                                IMCenter.getInstance().removeConversation(Conversation.ConversationType.APP_PUBLIC_SERVICE, publicServiceId, null);
                            }
                            break;
                        default:
                            break;
                    }
                    // The event is posted only when left is 0. It carries this message's target id
                    // and enable flag, for both the state and the change message types.
                    if (left == 0) {
                        EventBus.getDefault().post(new Event.PublicServiceDisabledEvent(content.getTargetId(), content.getEnable()));
                    }
                    return true;
                }
                return false;
            }
        });

        // Every menu item click is turned into a web view event, and the listener returns true for
        // all of them.
        PublicServiceManager.getInstance().setPublicServiceMenuClickListener(new IPublicServiceMenuClickListener() {
            @Override
            public boolean onClick(Conversation.ConversationType type, String id, PublicServiceMenuItem item) {
                EventBus.getDefault().post(new Event.StartToWebViewAcEvent(type, id, item));
                return true;
            }
        });

    }


    /**
     * 异步获取公众账号信息，获取到后通过 refreshPublicServiceProfile 刷新到 IMLib，此处始终返回 null
     */
    public PublicServiceProfile getPublicServiceProfileSyncToIM(Conversation.PublicServiceType publicServiceType, String id) {
        // Runs asynchronously on the work handler, so the result arrives after this method has
        // returned. On success the IM kit's profile is refreshed and the conversation list is told
        // to redraw.
        getInstance().getPublicServiceProfile(publicServiceType, id, new SimpleResultCallback<PublicServiceProfile>() {
            @Override
            public void onSuccessOnUiThread(PublicServiceProfile publicServiceProfile) {
                if (publicServiceProfile != null) {
                    PublicServiceManager.getInstance().refreshPublicServiceProfile(publicServiceProfile);
                    EventBus.getDefault().post(new Event.OnUpdateConversationListEvent());
                }
            }
        });

        // Always null. The provider contract is met by the later refresh, not by this return
        // value.
        return null;
    }


    @Override
    protected void onReLogin(ReLoginType reLoginType) {
        // Clears the blocked ids so that ids blocked under the previous login do not suppress
        // saves for the new one.
        deletePublicService.clear();
        super.onReLogin(reLoginType);
    }

    @Override
    protected void onInactive() {
        deletePublicService.clear();
        super.onInactive();
    }

    @Override
    protected void onLogout() {
        deletePublicService.clear();
        super.onLogout();
    }

    /**
     * Holder idiom: the instance is created when getInstance first loads SingletonHolder, and the
     * JVM's class initialisation makes that happen exactly once.
     */
    public static PublicServiceTask getInstance() {
        return PublicServiceTask.SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        static PublicServiceTask sInstance = new PublicServiceTask();
    }


    /**
     * With an empty id this returns without calling the callback at all. A null server reply is
     * also never passed on. A non-null reply is saved unless its id is blocked, and the callback
     * hears of it either way.
     */
    public void getPublicServiceInfoFromServer(String publicServiceId, final Callback<PublicServiceInfo> callback) {

        if (TextUtils.isEmpty(publicServiceId)) {
            return;
        }

        String url = String.format(APPS_INFO, publicServiceId);

        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<PublicServiceInfo>() {

            @Override
            public void onSuccess(PublicServiceInfo publicServiceInfo) {
                if (publicServiceInfo != null) {
                    if (!deletePublicService.contains(publicServiceInfo.getId())) {
                        // Wraps the single reply in a one-element list so the batch saver writes
                        // both the service row and, if present, its menu row.
                        List<PublicServiceInfo> publicServiceInfos = new ArrayList<>(1);
                        publicServiceInfos.add(publicServiceInfo);
                        savePublicServiceSubscriptionsList(publicServiceInfos);
                    }
                    if (callback != null) {
                        callback.onSuccess(publicServiceInfo);
                    }
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }


    /**
     * 从缓存中获取，缓存中没有时从本地数据库获取并存到缓存
     */
    public Observable<PublicServiceInfo> getPublicServiceInfoFromCache(String id) {
        PublicServiceInfo publicServiceInfo = DataCacheCenter.getInstance().getPublicServiceInfo(id);
        // A cached entry counts only if it has a non-empty name. A nameless entry falls through to
        // the database read.
        if (publicServiceInfo != null && !TextUtils.isEmpty(publicServiceInfo.getName())) {
            return Observable.just(publicServiceInfo);
        }

        // The database read runs on the io scheduler, and a found row is put into the cache before
        // being emitted. The lambda reads the outer id, which holds the same value as id1.
        return Observable.just(id)
                .map(id1 -> {
                    PublicServiceInfo info = getPublicServiceInfoFromDb(id);
                    if (info != null)
                        DataCacheCenter.getInstance().setPublicServiceInfo(info);
                    return info;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 从网络获取并存到缓存，失败时发出错误
     */
    public Observable<PublicServiceInfo> refreshPublicServiceInfoFromServer(String id) {

        // 拉到后先更新缓存
        return Observable.create((ObservableOnSubscribe<PublicServiceInfo>) emitter -> {
            // The HTTP helper already saved the reply to the database unless the id is blocked.
            // This step adds it to the cache before emitting it, so later cache reads see it.
            getPublicServiceInfoFromServer(id, new Callback<PublicServiceInfo>() {
                @Override
                public void onSuccess(PublicServiceInfo publicServiceInfo) {
                    DataCacheCenter.getInstance().setPublicServiceInfo(publicServiceInfo);
                    emitter.onNext(publicServiceInfo);
                    emitter.onComplete();
                }

                @Override
                public void onFail(RceErrorCode errorCode) {
                    emitter.onError(new Exception(errorCode.getMessage()));
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 刷新PublicServiceInfo (缓存->本地->网络)，网络失败时发出错误
     */
    public Observable<PublicServiceInfo> refreshPublicServiceInfo(String id) {

        // 从缓存中获取
        PublicServiceInfo info = DataCacheCenter.getInstance().getPublicServiceInfo(id);
        // The cache is checked when this method is called, not when the Observable is subscribed.
        // A cache hit is emitted as is.
        if (info != null) {
            return Observable.just(info);
        } else {

            return Observable.create((ObservableOnSubscribe<PublicServiceInfo>) emitter -> {

                // Database first, then network. Whichever source answers, doAfterNext below stores
                // the emitted value in the cache, so a database hit also warms the cache.
                PublicServiceInfo info1 = getPublicServiceInfoFromDb(id);// 先从本地拉取
                if (info1 != null) {
                    emitter.onNext(info1);
                    emitter.onComplete();
                } else {
                    getPublicServiceInfoFromServer(id, new Callback<PublicServiceInfo>() {
                        @Override
                        public void onSuccess(PublicServiceInfo publicServiceInfo) {
                            emitter.onNext(publicServiceInfo);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFail(RceErrorCode errorCode) {
                            emitter.onError(new Exception(errorCode.getMessage()));
                        }
                    });
                }

            }).doAfterNext(info12 -> DataCacheCenter.getInstance().setPublicServiceInfo(info12))
                    .subscribeOn(Schedulers.io());
        }


    }

    /**
     * An empty id throws at once on the caller's thread. Otherwise the work is posted to the work
     * handler.
     */
    public void getPublicServiceInfo(final String id, final SimpleResultCallback<PublicServiceInfo> callback) {
        if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("public service id is empty : ");
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                getPublicServiceInfoFromServer(id, new Callback<PublicServiceInfo>() {
                    @Override
                    public void onSuccess(PublicServiceInfo publicServiceInfo) {
                        PublicServiceProfile profile;
                        if (callback != null) {
                            // The IM profile refresh and the staff portrait update happen only
                            // when a callback was supplied.
                            callback.onSuccess(publicServiceInfo);
                            profile = transferToProfile(publicServiceInfo);
                            RongIM.getInstance().refreshPublicServiceProfile(profile);
                            // If a staff entry is cached under the same id, its portrait URL is
                            // updated in place to match the service.
                            StaffInfo staffInfo = DataCacheCenter.getInstance().getStaffInfo(publicServiceInfo.getId());

                            if (staffInfo != null) {
                                staffInfo.setPortraitUrl(publicServiceInfo.getPortraitUrl());
                            }
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        // When the network fails, the stored row is used instead. If there is no
                        // row, the callback is never called.
                        PublicServiceInfo publicServiceInfo = getPublicServiceInfoFromDb(id);
                        PublicServiceProfile profile;
                        if (publicServiceInfo != null) {
                            if (callback != null) {
                                callback.onSuccess(publicServiceInfo);
                                profile = transferToProfile(publicServiceInfo);
                                RongIM.getInstance().refreshPublicServiceProfile(profile);
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Turns stored service info into the IM kit's profile type. Null input gives null.
     */
    public PublicServiceProfile transferToProfile(PublicServiceInfo info) {

        if (info == null) {
            return null;
        }
        PublicServiceProfile profile = new PublicServiceProfile();

        profile.setTargetId(info.getId());
        profile.setName(info.getName());
        profile.setIntroduction(info.getDescription());

        // A menu is attached only when menu info exists, its flag is enabled and its content is
        // non-empty. If the JSON fails to parse, the stack trace is printed and the profile is
        // returned without a menu.
        if (info.getMenuInfo() != null && info.getMenuInfo().isMenuEnable()) {
            String menuContent = info.getMenuInfo().getMenuContent();
            if (!TextUtils.isEmpty(menuContent)) {
                try {
                    profile.setMenu(new PublicServiceMenu(new JSONArray(menuContent)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        profile.setPortraitUri(Uri.parse(info.getPortraitUrl()));
        profile.setPublicServiceType(Conversation.ConversationType.APP_PUBLIC_SERVICE);

        return profile;
    }

    @Override
    protected void onPrepareSyncData(UserType userType, SyncDataResultCallback callback) {
        // Without a database, sync is reported as failed with version 0 and UNKNOWN.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "onPrepareSyncData db is not init");
            taskDispatcher.handleSyncResult(callback, this, 0L, RceErrorCode.UNKNOWN);
            return;
        }
        // The version read here is the one reported to handleSyncResult on both success and
        // failure, even though a successful fetch stores the server's newer updateDt.
        long version = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.PUBLIC_SERVICE);
        getPublicServiceSubscriptionsList(version, new Callback<List<PublicServiceInfo>>() {
            @Override
            public void onSuccess(List<PublicServiceInfo> data) {
                taskDispatcher.handleSyncResult(callback, PublicServiceTask.this, version, RceErrorCode.SUCCESS);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                taskDispatcher.handleSyncResult(callback, PublicServiceTask.this, version, errorCode);
            }
        });
    }


    /**
     * Looks up one service row by uid, without menu columns. Returns null when no database is open
     * or no row matches.
     */
    public PublicServiceInfo getPublicServiceInfoFromDb(String id) {

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getPublicServiceInfoFromDb db is not init");
            return null;
        }

        String sql = "SELECT t_public_service.uid,\n" +
                "       t_public_service.name,\n" +
                "       t_public_service.portrait_url,\n" +
                "       t_public_service.description, \n" +
                "       t_public_service.home_page_url \n" +
                "FROM t_public_service\n" +
                "WHERE t_public_service.uid = ? ";
        // The cursor is closed before returning in both the found and not-found cases.
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{id});
        PublicServiceInfo info = null;
        if (cursor.moveToFirst()) {
            info = new PublicServiceInfo();
            info.setId(cursor.getString(0));
            info.setName(cursor.getString(1));
            info.setPortraitUrl(cursor.getString(2));
            info.setDescription(cursor.getString(3));
            info.setHomePageUrl(cursor.getString(4));
        }
        cursor.close();
        return info;
    }


    /**
     * Public entry point: reads the stored sync version and delegates to the private overload with
     * it.
     */
    public void getPublicServiceSubscriptionsList(final Callback<List<PublicServiceInfo>> callback) {
        long version = VersionHelper.getVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.PUBLIC_SERVICE);
        getPublicServiceSubscriptionsList(version, callback);
    }


    /**
     * Incremental sync: the stored version is sent as update_dt.
     */
    private void getPublicServiceSubscriptionsList(long version, final Callback<List<PublicServiceInfo>> callback) {

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getPublicServiceSubscriptionsList db is not init");
            if (callback != null) {
                callback.onFail(RceErrorCode.UNKNOWN);
            }
            return;
        }

        String url = String.format(APPS_SUBSCRIPTIONS_LIST, version);

        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<InternalPublicServiceSubscriptionsList>() {

            @Override
            public void onSuccess(InternalPublicServiceSubscriptionsList publicServiceSubscriptions) {
                if (publicServiceSubscriptions != null) {
                    // The new version is stored before the list is saved. A null reply leaves the
                    // version unchanged and passes null to the callback.
                    VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.PUBLIC_SERVICE, publicServiceSubscriptions.getUpdateDt());
                    savePublicServiceSubscriptionsList(publicServiceSubscriptions.getPublicServiceInfoList());
                }
                if (callback != null) {
                    callback.onSuccess(publicServiceSubscriptions == null ? null : publicServiceSubscriptions.getPublicServiceInfoList());
                }

            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }

            }
        });


    }


    /**
     * Writes every info in one transaction. Each item is an INSERT OR REPLACE on t_public_service
     * keyed by uid, plus a menu row when menu info is present. A null list returns without opening
     * a transaction, and an empty list commits a transaction with no writes.
     */
    private void savePublicServiceSubscriptionsList(List<PublicServiceInfo> assistantInfoList) {

        if (assistantInfoList == null) {
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "INSERT OR REPLACE INTO t_public_service(" +
                "uid, name, portrait_url, description, state, create_dt, update_dt, type, home_page_url, name_pinyin_initial, name_pinyin_full" +
                ") VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        SQLiteStatement statement = db.compileStatement(sql);

        String sql1 = "INSERT OR REPLACE INTO t_public_service_menu(" +
                "uid, menu, menu_enable, input_enable, update_dt" +
                ") VALUES(?, ?, ?, ?, ?)";

        SQLiteStatement statement1 = db.compileStatement(sql1);

        for (PublicServiceInfo info : assistantInfoList) {

            statement.clearBindings();
            String name = info.getName();
            // The initial and full searchable forms of the name fill the pinyin columns that
            // searchAppFromDb matches against.
            String nameInitial = SearchUtils.initialSearchableString(name);
            String nameFull = SearchUtils.fullSearchableString(name);
            statement.bindString(1, info.getId());
            statement.bindString(2, name);
            statement.bindString(3, info.getPortraitUrl());
            statement.bindString(4, info.getDescription());
            statement.bindLong(5, info.getState().getValue());
            statement.bindLong(6, info.getCreateDt());
            statement.bindLong(7, info.getUpdateDt());
            statement.bindLong(8, info.getType().getValue());
            statement.bindString(9, info.getHomePageUrl());
            statement.bindString(10, nameInitial);
            statement.bindString(11, nameFull);
            statement.executeInsert();
            if (info.getMenuInfo() != null) {
                PublicServiceMenuInfo menuInfo = info.getMenuInfo();
                statement1.clearBindings();
                statement1.bindString(1, menuInfo.getId());
                // Empty or null menu content is stored as an empty string.
                statement1.bindString(2, (TextUtils.isEmpty(menuInfo.getMenuContent())) ? "" : menuInfo.getMenuContent());
                statement1.bindLong(3, (menuInfo.isMenuEnable()) ? 1 : 0);
                statement1.bindLong(4, (menuInfo.isInputEnable()) ? 1 : 0);
                statement1.bindLong(5, menuInfo.getUpdateDt());
                statement1.executeInsert();
            }
        }
        // Both statements are closed before the transaction is marked successful and ended.
        statement.close();
        statement1.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * Fetches a single service's menu. An empty id returns without calling the callback. A
     * non-null reply is saved to t_public_service_menu before the callback hears of it.
     */
    private void getPublicServiceMenuInfoFromServer(String publicServiceId, final Callback<PublicServiceMenuInfo> callback) {

        if (TextUtils.isEmpty(publicServiceId)) {
            return;
        }

        String url = String.format(APPS_MENU, publicServiceId);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<PublicServiceMenuInfo>() {
            @Override
            public void onSuccess(PublicServiceMenuInfo menuInfo) {
                if (menuInfo != null) {
                    savePublicServiceMenuInfo(menuInfo);
                }
                if (callback != null) {
                    callback.onSuccess(menuInfo);
                }

            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }

            }
        });

    }

    /**
     * Single-row counterpart of the batch saver. It writes only t_public_service and leaves the
     * menu table untouched, in its own transaction.
     */
    private void savePublicServiceInfo(PublicServiceInfo info) {

        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "INSERT OR REPLACE INTO t_public_service(" +
                "uid, name, portrait_url, description, state, create_dt, update_dt, type, home_page_url, name_pinyin_initial, name_pinyin_full" +
                ") VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.clearBindings();
        statement.bindString(1, info.getId());
        statement.bindString(2, info.getName());
        statement.bindString(3, info.getPortraitUrl());
        statement.bindString(4, info.getDescription());
        statement.bindLong(5, info.getState().getValue());
        statement.bindLong(6, info.getCreateDt());
        statement.bindLong(7, info.getUpdateDt());
        statement.bindLong(8, info.getType().getValue());
        statement.bindString(9, info.getHomePageUrl());
        statement.bindString(10, SearchUtils.initialSearchableString(info.getName()));
        statement.bindString(11, SearchUtils.fullSearchableString(info.getName()));
        statement.executeInsert();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Replaces the menu row for menuInfo's id, storing the two flags as 1 or 0.
     */
    private void savePublicServiceMenuInfo(PublicServiceMenuInfo menuInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "savePublicServiceMenuInfo db is not init");
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        String sql = "INSERT OR REPLACE INTO t_public_service_menu(" +
                "uid, menu, menu_enable, input_enable, update_dt" +
                ") VALUES(?, ?, ?, ?, ?)";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.clearBindings();
        statement.bindString(1, menuInfo.getId());
        statement.bindString(2, menuInfo.getMenuContent());
        statement.bindLong(3, (menuInfo.isMenuEnable()) ? 1 : 0);
        statement.bindLong(4, (menuInfo.isInputEnable()) ? 1 : 0);
        statement.bindLong(5, menuInfo.getUpdateDt());
        statement.executeInsert();
        statement.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * A null callback returns at once, so nothing is fetched. Otherwise the network is tried first
     * on the work handler, with the stored profile as the fallback.
     */
    public void getPublicServiceProfile(final Conversation.PublicServiceType publicServiceType, final String id, final SimpleResultCallback<PublicServiceProfile> callback) {
        if (callback == null) {
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // 先从服务器获取
                getPublicServiceInfoFromServer(id, new Callback<PublicServiceInfo>() {
                    @Override
                    public void onSuccess(PublicServiceInfo data) {
                        // A null server reply produces no callback.
                        if (data != null) {
                            PublicServiceProfile profile = new PublicServiceProfile();
                            profile.setTargetId(data.getId());
                            profile.setName(data.getName());
                            profile.setIntroduction(data.getDescription());
                            // A null portrait URL becomes an empty Uri.
                            profile.setPortraitUri(data.getPortraitUrl() == null ? Uri.parse("") : Uri.parse(data.getPortraitUrl()));

                            if (data.getMenuInfo() != null && data.getMenuInfo().isMenuEnable()) {
                                // menu开启
                                String menuContent = data.getMenuInfo().getMenuContent();
                                if (!TextUtils.isEmpty(menuContent)) {
                                    try {
                                        profile.setMenu(new PublicServiceMenu(new JSONArray(menuContent)));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            profile.setPublicServiceType(Conversation.ConversationType.APP_PUBLIC_SERVICE);
                            callback.onSuccess(profile);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {
                        // 如果网络出现异常, 在尝试从数据库获取
                        PublicServiceProfile profile = getPublicServiceProfile(id);
                        if (profile == null) {
                            callback.onFail(errorCode);
                        } else {
                            callback.onSuccess(profile);
                        }
                    }
                });
            }
        });
    }

    /**
     * Network-only variant. It attaches the menu from any non-empty content without checking the
     * enable flag and sets no portrait. A failure produces no callback.
     */
    public void getPublicServiceProfileFromServer(String id, final SimpleResultCallback<PublicServiceProfile> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                getPublicServiceInfoFromServer(id, new Callback<PublicServiceInfo>() {
                    @Override
                    public void onSuccess(PublicServiceInfo data) {
                        if (data == null || callback == null) {

                            return;
                        }
                        PublicServiceProfile profile = new PublicServiceProfile();
                        profile.setTargetId(data.getId());
                        profile.setName(data.getName());
                        profile.setIntroduction(data.getDescription());
                        if (data.getMenuInfo() != null) {
                            // 获取 menu 列表
                            String menuContent = data.getMenuInfo().getMenuContent();
                            if (!TextUtils.isEmpty(menuContent)) {

                                try {
                                    profile.setMenu(new PublicServiceMenu(new JSONArray(menuContent)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        profile.setPublicServiceType(Conversation.ConversationType.APP_PUBLIC_SERVICE);
                        if (callback != null) {
                            callback.onSuccess(profile);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode) {

                    }
                });
            }
        });
    }

    /**
     * Builds a profile from the stored service row joined with its menu row.
     */
    private PublicServiceProfile getPublicServiceProfile(String id) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getPublicServiceProfile db is not init");
            return null;
        }
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getReadableDatabase();

        // The LEFT JOIN keeps services that have no menu row. Their menu columns come back NULL,
        // and hasMenu stays false unless menu_enable holds exactly 1.
        String sql = "SELECT t_public_service.uid,\n" +
                "       t_public_service.name,\n" +
                "       t_public_service.portrait_url,\n" +
                "       t_public_service.description,\n" +
                "       t_public_service_menu.menu,\n" +
                "       t_public_service_menu.menu_enable,\n" +
                "       t_public_service_menu.input_enable\n" +
                "FROM t_public_service\n" +
                "LEFT JOIN t_public_service_menu ON t_public_service.uid = t_public_service_menu.uid\n" +
                "WHERE t_public_service.uid = ? ";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{id});
        PublicServiceProfile profile = null;
        boolean hasMenu = false;
        // Only the first matching row is read. uid is the key used by INSERT OR REPLACE, so there
        // is at most one service row per id.
        if (cursor.moveToFirst()) {
            profile = new PublicServiceProfile();
            profile.setTargetId(cursor.getString(0));
            profile.setName(cursor.getString(1));
            profile.setPortraitUri(Uri.parse(cursor.getString(2)));
            profile.setIntroduction(cursor.getString(3));
            profile.setPublicServiceType(Conversation.ConversationType.APP_PUBLIC_SERVICE);
            hasMenu = (cursor.getInt(5) == 1);
            if (hasMenu) {
                String menu = cursor.getString(4);
                if (!TextUtils.isEmpty(menu)) {
                    try {

                        profile.setMenu(new PublicServiceMenu(new JSONArray(menu)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        cursor.close();
        return profile;
    }


    /**
     * 判断是否启用了菜单或输入扩展
     */
    public boolean isExtensionEnable(String targetId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "isExtensionEnable db is not init");
            return false;
        }
        if (TextUtils.isEmpty(targetId)) {
            return false;
        }
        String sql = "SELECT t_public_service_menu.menu_enable, \n" +
                "t_public_service_menu.input_enable \n" +
                "FROM t_public_service_menu\n" +
                "WHERE t_public_service_menu.uid = ? ";
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{targetId});
        boolean hasMenu = false;
        boolean hasInput = false;
        if (cursor.moveToFirst()) {
            hasMenu = (cursor.getInt(0) == 1);
            hasInput = (cursor.getInt(1) == 1);
        }
        cursor.close();
        return hasMenu || hasInput;
    }


    /**
     * Searches the local database only, with no server sync. With a null callback nothing is
     * searched.
     */
    @Deprecated
    public void searchApp(final String key, final SimpleResultCallback<List<SearchAppInfo>> callback) {

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchAppInfo> result = searchAppFromDb(key);
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * 先同步订阅列表，无论成功与否都从本地数据库搜索
     */
    public Observable<List<SearchAppInfo>> searchApp(String key) {

        return Observable.create((ObservableOnSubscribe<List<SearchAppInfo>>) emitter -> {

            getPublicServiceSubscriptionsList(new Callback<List<PublicServiceInfo>>() {
                @Override
                public void onSuccess(List<PublicServiceInfo> data) {
                    List<SearchAppInfo> appInfoList = searchAppFromDb(key);
                    emitter.onNext(appInfoList);
                    emitter.onComplete();
                }

                @Override
                public void onFail(RceErrorCode errorCode) {
                    List<SearchAppInfo> appInfoList = searchAppFromDb(key);
                    emitter.onNext(appInfoList);
                    emitter.onComplete();
                }
            });

        }).subscribeOn(Schedulers.io());
    }

    /**
     * Fuzzy search over active services (state = 0), ordered by type and then create_dt.
     */
    final List<SearchAppInfo> searchAppFromDb(String key) {


        List<SearchAppInfo> results = new ArrayList<>();
        // The key is escaped before being placed inside the LIKE patterns.
        key = EscapeUtil.escapeChar(key); // search keyword
        String keyword = "%" + key + "%";
        // 在 name、name_pinyin_initial 和 name_pinyin_full 中进行模糊匹配
        String sql = "SELECT uid, name, portrait_url, home_page_url FROM t_public_service WHERE state = 0 AND (name LIKE ? OR name_pinyin_initial LIKE ? OR name_pinyin_full LIKE ?) ORDER BY type, create_dt ASC";
        // The name and initial columns use "%key%". The full-pinyin column requires the key right
        // after a '$'. For key "ab" the three patterns are "%ab%", "%ab%" and "%$ab%".
        String[] args = new String[]{keyword, keyword, "%$" + key + "%"};
        Cursor c = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, args);
        while (c.moveToNext()) {
            SearchAppInfo info = new SearchAppInfo();
            info.setTargetId(c.getString(0));
            String name = c.getString(1);
            info.setName(name);
            info.setPortraitUrl(c.getString(2));
            info.setHomePageUrl(c.getString(3));

            // Highlight range for the name. The end is stored plus one so that it is exclusive: a
            // match at 2..4 becomes start 2, end 5. When there is no range, the match fields are
            // left unset.
            SearchUtils.Range range = SearchUtils.rangeOfKeyword(name, key);
            if (range != null) {
                info.setNameMatchStart(range.getStart());
                info.setNameMatchEnd(range.getEnd() + 1);
            }

            results.add(info);
        }
        c.close();
        return results;
    }

    /**
     * A null or empty id list answers with an empty list synchronously on the caller's thread.
     * Otherwise the query runs on the work handler.
     */
    public void getPublicServiceInfoListFromDB(List<String> ids, Callback<List<PublicServiceInfo>> callback) {
        if (ids == null || ids.size() == 0) {
            if (callback != null) {
                callback.onSuccess(new ArrayList<>());
            }
            return;
        }

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<PublicServiceInfo> infos = getPublicServiceInfoListFromDB(ids);
                if (callback != null) {
                    callback.onSuccess(infos);
                }
            }
        });
    }

    private List<PublicServiceInfo> getPublicServiceInfoListFromDB(List<String> ids) {

        // Builds one placeholder per id, for example three ids give "(?,?,?)", so the ids are
        // bound as arguments rather than written into the SQL.
        StringBuilder idsStr = new StringBuilder();
        idsStr.append("(");
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                idsStr.append(",");
            }
            idsStr.append("?");
        }
        idsStr.append(")");

        String sql = "SELECT t_public_service.uid,\n" +
                "       t_public_service.name,\n" +
                "       t_public_service.portrait_url,\n" +
                "       t_public_service.description, \n" +
                "       t_public_service.home_page_url \n" +
                "FROM t_public_service\n" +
                "WHERE t_public_service.uid IN " + idsStr.toString();

        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, ids.toArray(new String[0]));
        List<PublicServiceInfo> infos = new ArrayList<>();
        // Rows come back in database order, not in the order of ids. Ids with no stored row are
        // simply absent from the result.
        while (cursor.moveToNext()) {
            PublicServiceInfo info = new PublicServiceInfo();
            info.setId(cursor.getString(0));
            info.setName(cursor.getString(1));
            info.setPortraitUrl(cursor.getString(2));
            info.setDescription(cursor.getString(3));
            info.setHomePageUrl(cursor.getString(4));
            infos.add(info);
        }
        cursor.close();

        return infos;
    }


    /**
     * Removes the IM conversation first, then the stored service row.
     */
    private void onAppDisabled(String publicServiceId) {
        IMCenter.getInstance().removeConversation(Conversation.ConversationType.APP_PUBLIC_SERVICE, publicServiceId, null);
        deletePublicServiceInfo(publicServiceId);
    }

    /**
     * Goes through getPublicServiceInfo with a non-null callback, so the IM profile is also
     * refreshed. The blocked check is repeated because a disable or del message may arrive between
     * the request and the reply.
     */
    private void addApp(String publicServiceId) {
        getPublicServiceInfo(publicServiceId, new SimpleResultCallback<PublicServiceInfo>() {
            @Override
            public void onSuccessOnUiThread(PublicServiceInfo publicServiceInfo) {
                if (!deletePublicService.contains(publicServiceInfo.getId())) {
                    savePublicServiceInfo(publicServiceInfo);
                }
            }
        });
    }

    /**
     * Deletes only the t_public_service row for this uid. t_public_service_menu is not touched.
     */
    private void deletePublicServiceInfo(String publicServiceId) {
        taskDispatcher.getDbHelper().getWritableDatabase().delete("t_public_service", "uid = ?", new String[]{publicServiceId});
    }


}
