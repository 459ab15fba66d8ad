/*
 * Keeps staff, starred-contact, alias and robot records for the contact directory in step between
 * the server and local SQLite tables, and answers lookups and keyword searches from them.
 * Single-record lookups try the DataCacheCenter memory cache, then the t_staff row (falling back
 * to t_deleted_user), then the server, and write server results back into the database and cache.
 * Much of the database work is posted to taskDispatcher's work handler, and results come back
 * through callbacks or RxJava Observables. Search methods build SQL text in which every ? is
 * replaced with the escaped keyword rather than bound as a parameter. onInit must run first, since
 * it creates the observer lists and registers the IM message and image-loading routers.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.LruCache;

import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.util.ReUtil;
import cn.rongcloud.rce.lib.cache.DataCacheCenter;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.ApprovalMessage;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FavContactInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.SearchPositionInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffAliasInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalAliasInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFavContactListInfo;
import cn.rongcloud.rce.lib.model.internal.InternalStaffList;
import cn.rongcloud.rce.lib.model.internal.InternalUpdateResultInfo;
import cn.rongcloud.rce.lib.model.request.SearchKeywordBody;
import cn.rongcloud.rce.lib.model.response.SearchPositionRepo;
import cn.rongcloud.rce.lib.model.response.SearchStaffByPositionRepo;
import cn.rongcloud.rce.lib.model.response.SearchStaffKeywordRepo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.net.RceHttpFunction;
import cn.rongcloud.rce.lib.net.service.StaffInfoService;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONValidator;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.valnovik.http.business.bean.contacts.ContactsMemberBean;
import com.valnovik.http.business.model.MpContactsModel;
import com.valnovik.mmkv.MMKVUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.common.RLog;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

/**
 * taskDispatcher and TAG are used throughout without being declared here, so they come from ITask.
 * onInit, onReLogin, onInactive and onLogout call through to the ITask versions; onLoginSuccess
 * does not.
 */
public class UserTask extends ITask {
    /**
     * Endpoint paths handed to taskDispatcher's HTTP helper. Those with %s are filled with
     * String.format, so DELETE_STAR_CONTACT with id "u1" gives "/userrelation/starcontacts/u1".
     * ADD_STAR_CONTACT and GET_STAR_CONTACT_LIST share one path and differ only by the POST or GET
     * call that uses them.
     */
    private static final String ADD_STAR_CONTACT = "/userrelation/starcontacts";
    private static final String DELETE_STAR_CONTACT = "/userrelation/starcontacts/%s";
    private static final String GET_STAR_CONTACT_LIST = "/userrelation/starcontacts";
    private static final String GET_ALIAS_LIST = "/userrelation/alias";
    private static final String STAFF_INFO = "/staffs/%s";
    private static final String USER_INFO = "/user/%s";
    private static final String POSITION_SEARCH = "/misc/duty/search";
    private static final String STAFF_SEARCH_BY_POSITION = "/staffs";
    private static final String STAFF_BATCH = "/staffs/batch";
    private static final String STAFF_UPDATE_PORTRAIT = "/staffs/%s/portrait";
    /**
     * Public, unlike its neighbours, so code outside this class can refer to the name-search path
     * that searchStaffFromServerByName posts to.
     */
    public static final String STAFF_SEARCH = "/staffs/search";
    private static final String STAFF_MOBILE_SEARCH = "/staffs/search/mobile";
    private static final String STAFF_EMAIL_SEARCH = "/staffs/search/email";
    private static final String STAFF_UPDATE_ALIAS = "/userrelation/alias/%s";
    private static final String VISITOR_MODIFY_NAME = "/visitors/%s/name";
    /**
     * Key under which saveLatelyContact, getLatelyContact and clearLatelyContact keep the
     * recent-contact JSON array in MMKV, scoped by the caller's searchItemIdName.
     */
    private static final String LATELY_CONTACT = "lately_contact";
    private Runnable userRunnable;

    /**
     * Runs once, on the first getInstance call through the holder class. It creates
     * StaffInfoService through TaskManager's httpClientHelper2, so TaskManager must already have
     * that helper in place.
     */
    private UserTask() {
        staffInfoService = TaskManager.getInstance().httpClientHelper2.create(StaffInfoService.class);
    }

    /**
     * Predicate for getStarContactListFromDBWithFilter: return true to keep the row and false to
     * drop it. A null Filter keeps every row.
     */
    public interface Filter {
        boolean filter(StaffInfo staffInfo);
    }

    /**
     * Same contract for searchStaffFromDb results: true keeps the SearchStaffInfo, and a null
     * SearchFilter keeps all of them.
     */
    public interface SearchFilter {
        boolean filter(SearchStaffInfo searchStaffInfo);
    }

    /**
     * Initialization-on-demand holder. The JVM creates sIns when SingleTonHolder is first touched,
     * and class initialization runs only once, so concurrent first calls get the same instance
     * without any locking.
     */
    private static class SingleTonHolder {
        private static UserTask sIns = new UserTask();
    }

    public static UserTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * Version from the last star-contact list response. It is set here and also persisted under
     * VersionHelper.ServiceType.STAR_STAFF.
     */
    private long starContactVersion;

    private final String SUPER_ADMIN_ID = "fGpg5fuCsF2PWCD4uZ8Dzh";
    private StaffInfoService staffInfoService;
    private LruCache<String, StaffInfo> staffCache = new LruCache<>(1024);

    /**
     * Source of the Observable-based server calls (single member and batch) used by the Rx lookup
     * methods further down.
     */
    private final MpContactsModel mpContactsModel = new MpContactsModel();

    /**
     * Calls super first so that taskDispatcher is set before anything here needs it. The observer
     * lists are created here. addStaffChangedObserverObserver and removeStarContactChangedObserver
     * have no null guard, so calling them before onInit throws NullPointerException.
     */
    @Override
    public void onInit(Context context, TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);
        starContactChangedObservers = new ArrayList<>();
        staffChangedObservers = new ArrayList<>();
        // Router registered with IMTask for incoming messages. Returning true marks the message as
        // handled by this task; false leaves it to other routers.
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int i, boolean b, boolean b1) {
                // Only the Staff_Updated command does work. The staff is fetched again from the
                // server, refreshStaffInfoFromServer saves it to t_staff and DataCacheCenter, and
                // each StaffChangedObserver is told on the main thread. Errors are only logged.
                if (message.getContent() instanceof UpdateStatusMessage) {
                    UpdateStatusMessage updateMessage = (UpdateStatusMessage) message.getContent();
                    switch (updateMessage.getCommandType()) {
                        case Staff_Updated: {
                            UserTask.getInstance().refreshStaffInfoFromServer(updateMessage.getId())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(staffInfo -> {
                                        for (StaffChangedObserver o : staffChangedObservers) {
                                            o.onChanged(staffInfo);
                                        }
                                    }, throwable -> {
                                        XLog.e("UserTask Staff_Updated", throwable);
                                    });
                            break;
                        }
                    }
                    // Returned for every UpdateStatusMessage, including command types the switch
                    // ignores.
                    return true;
                } else if (message.getContent() instanceof ApprovalMessage) {
                    UserBasicInfo robotUserInfo = getRobotUserInfoFromDb(message.getSenderUserId());
                    if (robotUserInfo == null) {
                        getRobotUserInfoFromServer(message.getSenderUserId(), null);
                    }
                    return true;
                }
                return false;
            }
        });
        // Before an image load, http URLs are passed through NetIsolationUtil. When it does not
        // intercept, the URL it returns replaces the original; otherwise the original URL is
        // loaded.
        RceGlideManager.getInstance().setOnRceLoadingRouter(new RceGlideManager.OnRceLoadingRouter() {

            @Override
            public String onRceLoadingBefore(String url) {
                // 仅对http 判断同源
                if (GlideManager.getInstance().isHttpStart(url)) {
                    NetIsolationUtil.IsolationResult ret = NetIsolationUtil.isIMIsolationDetection(url);
                    if (!ret.isIntercept()) {
                        return ret.getUrl();
                    }
                }
                return url;
            }
        });
    }

    /**
     * Stores the logged-in user's own record so local lookups such as getStaffInfoFromDB find it
     * without a network call.
     */
    @Override
    public void onLoginSuccess(String userId, StaffInfo currentStaffInfo) {
        saveStaffInfoToDb(currentStaffInfo);
    }

    /**
     * Each account-change hook drops the cached executive id set before the base handling runs, so
     * the next getAllExecutiveIdsFromDb rebuilds it from the new session's data.
     */
    @Override
    protected void onReLogin(ReLoginType reLoginType) {
        clearExecutiveIds();
        super.onReLogin(reLoginType);
    }

    @Override
    protected void onInactive() {
        clearExecutiveIds();
        super.onInactive();
    }

    @Override
    protected void onLogout() {
        clearExecutiveIds();
        super.onLogout();
    }

    /**
     * Runs each delete synchronously on the calling thread, one transaction per staff. Null or
     * empty input does nothing.
     */
    private void deleteStaffs(final List<StaffInfo> staffInfoList) {
        if (staffInfoList == null || staffInfoList.size() == 0) {
            return;
        }
        for (StaffInfo info : staffInfoList) {
            String staffId = info.getId();
            deleteStaffById(staffId);
        }
    }

    /**
     * Removes every local trace of one staff id inside a single transaction: its t_staff row,
     * starred entry, group memberships, conversation and organization membership. An empty id or a
     * missing database does nothing.
     */
    private void deleteStaffById(final String id) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "deleteStaff db is not init");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        String[] sqls = {
                "DELETE FROM t_staff WHERE uid = ?",
                "DELETE FROM t_fav_contact WHERE contact_id = ?",
                "DELETE FROM t_group_member WHERE staff_id = ?",
                "DELETE FROM t_conversation WHERE cid = ?",
                "DELETE FROM t_organization_member WHERE member_id = ?",
        };
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        // Each statement is compiled, bound to the same id at index 1, run and closed. A table
        // with no matching row simply deletes nothing.
        for (int i = 0; i < sqls.length; i++) {
            SQLiteStatement statement = database.compileStatement(sqls[i]);
            statement.bindString(1, id);
            statement.executeUpdateDelete();
            statement.close();
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Asynchronous wrapper that runs deleteStaffById on the work handler. An empty id is rejected
     * before anything is posted.
     */
    private void deleteStaff(final String id) {
        if (TextUtils.isEmpty(id)) return;
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                deleteStaffById(id);
            }
        });
    }

    /**
     * 获取通讯录中星标联系人的列表.
     */
    public Observable<List<FavContactInfo>> getStarContactList() {
        // Always requests version 0, the whole starred list, on the io scheduler, and only maps
        // the response to its data list. Unlike getStarContactListFromServer, nothing is saved to
        // the database or the version table.
        Map<String, Object> params = new HashMap<>();
        params.put("version", 0);
        return staffInfoService.getStarContactList(params)
                .subscribeOn(Schedulers.io())
                .map(new RceHttpFunction<>())
                .map(InternalFavContactListInfo::getData);
    }

    /**
     * Incremental fetch starting at the given version. On success the response version goes into
     * starContactVersion, any returned list replaces the local starred set through
     * saveStarContactListToDB, and the version is persisted. The callback then gets true even when
     * the response was null. With no database it returns without calling back.
     */
    public void getStarContactListFromServer(long version, final Callback<Boolean> callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStarContactListFromServer db is not init");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("version", version + "");
        taskDispatcher.getHttpClientHelper().get(GET_STAR_CONTACT_LIST, params, new HttpClientHelper.Callback<InternalFavContactListInfo>() {
            @Override
            public void onSuccess(InternalFavContactListInfo favContactListInfo) {
                if (favContactListInfo != null) {
                    // The version is recorded even when data is null, so the next incremental
                    // request starts from it.
                    starContactVersion = favContactListInfo.getVersion();
                    if (favContactListInfo.getData() != null) {
                        saveStarContactListToDB(favContactListInfo.getData());
                    }
                    VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAR_STAFF, starContactVersion);
                }
                if (null != callback)
                    callback.onSuccess(true);
            }

            @Override
            public void onFail(RceErrorCode code) {
                if (null != callback)
                    callback.onFail(code);
            }
        });
    }


    /**
     * Posts to the work handler and returns every starred contact, most recently updated first.
     * The callback can receive null when the database is not initialized.
     */
    public void getStarContactListFromDB(final SimpleResultCallback<List<StaffInfo>> callback) {

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<StaffInfo> staffInfoList = getStarContactListFromDBWithFilter(null);
                if (null != callback)
                    callback.onSuccess(transferPortraits(staffInfoList));
            }
        });

    }

    /**
     * Runs each non-null element through transferPortrait and returns the same list object. The
     * value transferPortrait returns is not stored back, so any change it makes has to be made on
     * the StaffInfo in place. Null and empty lists pass through unchanged.
     */
    private List<StaffInfo> transferPortraits(List<StaffInfo> staffInfoList) {
        if (staffInfoList != null && !staffInfoList.isEmpty()) {
            for (int i = 0; i < staffInfoList.size(); i++) {
                StaffInfo staffInfo = staffInfoList.get(i);
                if (staffInfo != null) {
                    transferPortrait(staffInfo);
                }
            }
        }
        return staffInfoList;
    }

    /**
     * Same as getStarContactListFromDB but keeps only the rows the Filter accepts. The filter runs
     * on the work handler's thread.
     */
    public void getStarContactList(final SimpleResultCallback<List<StaffInfo>> callback, final Filter filter) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<StaffInfo> staffInfoList = getStarContactListFromDBWithFilter(filter);
                if (null != callback)
                    callback.onSuccess(transferPortraits(staffInfoList));
            }
        });

    }

    /**
     * Answers on the work handler's thread by checking for any t_fav_contact row with this id.
     * With no database it returns without calling back.
     */
    public void isStarContact(String contact, final BooleanResultCallback callback) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "isStarContact db is not init");
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase database = taskDispatcher.getDbHelper().getReadableDatabase();
                String querySql = "SELECT * FROM t_fav_contact WHERE contact_id = ?;";
                Cursor cursor = database.rawQuery(querySql, new String[]{contact});
                boolean isStarContact;
                if (cursor.getCount() > 0) {
                    isStarContact = true;
                } else {
                    isStarContact = false;
                }
                cursor.close();
                if (null != callback)
                    callback.onSuccess(isStarContact);
            }
        });
    }

    /**
     * 获取星标联系人（如果联系人不是星标联系人，则无法获取）.
     *
     * @param contact  星标联系人id.
     * @param callback 回调.
     */
    public void getStarContact(final String contact, final SimpleResultCallback<StaffInfo> callback) {
        // Throws IllegalArgumentException synchronously on an empty id. The lookup then runs on
        // the work handler. A contact that is not starred yields onSuccess(null), because the
        // query only returns starred rows. Nothing is delivered when callback is null.
        if (TextUtils.isEmpty(contact))
            throw new IllegalArgumentException("contact : " + contact);
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                StaffInfo staffInfo = getStarContactFromDB(contact);
                if (null != callback) {
                    transferPortrait(staffInfo);
                    callback.onSuccess(staffInfo);
                }
            }
        });

    }

    /**
     * Fetches contact aliases; with a version, only those changed since it, and a null version
     * sends no version parameter. A non-null response is written to t_staff and its version stored
     * before the callback sees the list. A null response yields onSuccess(null). Unlike most
     * methods here, a missing database is reported as UNKNOWN.
     */
    public void getStaffAliasListFromServer(final Long version, final Callback<List<StaffAliasInfo>> callback) {
        if (taskDispatcher == null || taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStaffAliasListFromServer db is not init");
            if (callback != null) {
                callback.onFail(RceErrorCode.UNKNOWN);
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (null != version) {
            params.put("version", version + "");
        }
        taskDispatcher.getHttpClientHelper().get(GET_ALIAS_LIST, params, new HttpClientHelper.Callback<InternalAliasInfo>() {
            @Override
            public void onSuccess(InternalAliasInfo aliasInfo) {
                if (aliasInfo != null) {
                    List<StaffAliasInfo> staffAliasInfoList = aliasInfo.getStaffAliasInfoList();
                    updateStaffAliasToDB(staffAliasInfoList);
                    VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF_ALIAS, aliasInfo.getVersion());
                    if (null != callback)
                        callback.onSuccess(staffAliasInfoList);
                } else {
                    if (null != callback)
                        callback.onSuccess(null);
                }
            }

            @Override
            public void onFail(RceErrorCode code) {
                if (null != callback)
                    callback.onFail(code);
            }
        });
    }

    /**
     * For each alias entry, loads the staff through getStaffInfo and pushes a UserInfo into the IM
     * kit cache. The portrait is the generated default avatar, not the staff's portrait URL, and a
     * null alias is sent as an empty string. A staff that cannot be loaded is skipped, since
     * getStaffInfo then calls onFail.
     */
    private void updateStaffAliasToChatsList(List<StaffAliasInfo> staffAliasInfoList) {
        if (staffAliasInfoList != null && staffAliasInfoList.size() != 0) {
            for (StaffAliasInfo staffAliasInfo : staffAliasInfoList) {
                getInstance().getStaffInfo(staffAliasInfo.getId(), new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(StaffInfo staffInfo) {
                        Uri defaultAvatar = Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(staffInfo));
                        UserInfo userInfo = new UserInfo(staffInfo.getId(), staffInfo.getName(), Uri.parse(transferPortraitBase(defaultAvatar.toString())));
                        userInfo.setAlias(staffInfo.getContactAlias() == null ? "" : staffInfo.getContactAlias());
                        IMTask.IMKitApi.refreshUserInfoCache(userInfo);
                    }
                });

            }
        }
    }

    /**
     * 更新数据库中的联系人别名
     */
    private void updateStaffAliasToDB(List<StaffAliasInfo> staffAliasInfoList) {
        // Writes the alias text and its two pinyin search forms onto existing t_staff rows in one
        // transaction, reusing one compiled statement. Ids with no t_staff row change nothing,
        // entries with a null id are skipped, and a null or empty list does nothing.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateStaffAliasToDB db is not init");
            return;
        }
        if (staffAliasInfoList != null && staffAliasInfoList.size() != 0) {
            SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
            database.beginTransaction();
            String querySql = "UPDATE t_staff SET alias = ?, alias_pinyin_initial = ?, alias_pinyin_full = ?  where uid = ? ";
            SQLiteStatement statement = database.compileStatement(querySql);
            for (StaffAliasInfo info : staffAliasInfoList) {
                if (info.getId() != null) {
                    // Clearing before each row keeps values from the previous entry from carrying
                    // over.
                    statement.clearBindings();
                    statement.bindString(1, info.getAlias());
                    statement.bindString(2, SearchUtils.initialSearchableString(info.getAlias()));
                    statement.bindString(3, SearchUtils.fullSearchableString(info.getAlias()));
                    statement.bindString(4, info.getId());
                    statement.executeUpdateDelete();
                }
            }

            statement.close();
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * 从数据库获取星标联系人信息
     *
     * @param id
     * @return
     */
    private StaffInfo getStarContactFromDB(String id) {
        // Returns null without a database or when the id is not starred. The WHERE on
        // t_fav_contact.contact_id turns the LEFT JOIN into a filter, so only starred staff come
        // back. Columns are read by position, so index 8 is the department name and 9 the alias;
        // reordering the SELECT means updating these reads.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStarContactFromDB db is not init");
            return null;
        }
        String querySql = "SELECT t_staff.uid,\n"
                + "       t_staff.email,\n"
                + "       t_staff.name,\n"
                + "       t_staff.mobile,\n"
                + "       t_staff.tel,\n"
                + "       t_staff.portrait_url,\n"
                + "       t_staff.depart_id,\n"
                + "       t_staff.duty,\n"
                + "       t_depart.name,\n"
                + "       t_staff.alias\n"
                + "FROM t_staff\n"
                + "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n"
                + "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id\n"
                + "WHERE t_fav_contact.contact_id = ? ";
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery(querySql, new String[]{id});
        StaffInfo staffInfo = null;
        if (cursor.moveToFirst()) {
            staffInfo = new StaffInfo();
            staffInfo.setId(cursor.getString(0));
            staffInfo.setEmail(cursor.getString(1));
            staffInfo.setName(cursor.getString(2));
            staffInfo.setMobile(cursor.getString(3));
            staffInfo.setTel(cursor.getString(4));
            staffInfo.setPortraitUrl(cursor.getString(5));
            staffInfo.setDepart_id(cursor.getString(6));
            staffInfo.setDuty_name(cursor.getString(7));
            staffInfo.setDepart_name(cursor.getString(8));
            staffInfo.setContactAlias(cursor.getString(9));
        }
        cursor.close();
        staffInfo = transferPortrait(staffInfo);
        return staffInfo;
    }

    public List<StaffInfo> getStarContactListFromDBWithFilter(Filter filter) {
        // Loads all starred staff that also have a t_staff row, ordered by t_fav_contact.update_dt
        // newest first. Returns null with no database and an empty list when nothing matches.
        // Columns are read by position in SELECT order; executive_level 1 maps to true and
        // user_type is converted through UserType.valueOf.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStarContactListFromDB db is not init");
            return null;
        }
        String querySql = "SELECT t_staff.uid,\n"
                + "       t_staff.email,\n"
                + "       t_staff.name,\n"
                + "       t_staff.mobile,\n"
                + "       t_staff.tel,\n"
                + "       t_staff.portrait_url,\n"
                + "       t_staff.depart_id,\n"
                + "       t_staff.duty,\n"
                + "       t_depart.name,\n"
                + "       t_depart.depart_path, \n" //索引9
                + "       t_staff.alias,\n"
                + "       t_staff.executive_level,\n"
                + "       t_staff.user_type,\n"
                + "       t_staff.vchar_p3\n"
                + "FROM t_staff\n"
                + "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n"
                + "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id\n"
                + "WHERE t_staff.uid IN\n"
                + "    ( SELECT t_fav_contact.contact_id FROM t_fav_contact )\n"
                + "ORDER BY t_fav_contact.update_dt DESC"; //降序
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery(querySql, new String[0]);
        List<StaffInfo> staffInfoList = new ArrayList<>();
        StaffInfo staffInfo;
        while (cursor.moveToNext()) {
            staffInfo = new StaffInfo();
            staffInfo.setId(cursor.getString(0));
            staffInfo.setEmail(cursor.getString(1));
            staffInfo.setName(cursor.getString(2));
            staffInfo.setMobile(cursor.getString(3));
            staffInfo.setTel(cursor.getString(4));
            staffInfo.setPortraitUrl(cursor.getString(5));
            staffInfo.setDepart_id(cursor.getString(6));
            staffInfo.setDuty_name(cursor.getString(7));
            staffInfo.setDepart_name(cursor.getString(8));
            staffInfo.setDepartPath(cursor.getString(9));
            staffInfo.setContactAlias(cursor.getString(10));
            staffInfo.setExecutive(cursor.getInt(11) == 1);
            staffInfo.setUserType(UserType.valueOf(cursor.getInt(12)));
            staffInfo.setVchar_p3(cursor.getString(13));
            // The filter sees the fully mapped StaffInfo; null keeps every row.
            if (filter == null || filter.filter(staffInfo)) {
                staffInfoList.add(staffInfo);
            }
        }
        cursor.close();
        transferPortraits(staffInfoList);
        return staffInfoList;
    }

    /**
     * Makes t_fav_contact equal to the given list in two steps: upsert each entry with its create
     * and update times, then delete the rows whose id is not in the list. Example: local a, b, c
     * and server b, d leave a, b, c, d after step one and b, d after the delete. An empty list
     * skips the inserts and clears the table.
     */
    private void saveStarContactListToDB(List<FavContactInfo> favContactInfoList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveStarContactListToDB db is not init");
            return;
        }
        List<String> startIdList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        // OR REPLACE means an already starred id gets the server's create and update times, which
        // drive the newest-first ordering on read.
        String sql = "INSERT OR REPLACE INTO t_fav_contact (contact_id, create_dt, update_dt) VALUES (?, ?, ?)";
        SQLiteStatement statement = sqLiteDatabase.compileStatement(sql);
        for (FavContactInfo favContactInfo : favContactInfoList) {
            startIdList.add(favContactInfo.getId());
            statement.clearBindings();
            statement.bindString(1, favContactInfo.getId());
            statement.bindLong(2, favContactInfo.getCreate_dt());
            statement.bindLong(3, favContactInfo.getUpdate_dt());
            statement.executeInsert();
        }
        statement.close();
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
        //删掉多余的收藏联系人
        String deleteSql;
        // Builds a NOT IN list of quoted literals. escapeSqlQuote doubles single quotes, so id o'k
        // is written as 'o''k'. For ids x and y the statement ends with NOT IN ('x', 'y').
        if (startIdList.size() > 0) {
            deleteSql = "DELETE FROM t_fav_contact WHERE contact_id NOT IN (";
            for (int i = 0; i < startIdList.size(); i++) {
                String id = escapeSqlQuote(startIdList.get(i));
                if (i == startIdList.size() - 1)
                    deleteSql += "'" + id + "')";
                else
                    deleteSql += "'" + id + "', ";
            }
        } else {
            deleteSql = "DELETE FROM t_fav_contact";
        }
        // The prune runs in its own transaction after the insert transaction has committed, so
        // between the two the table holds the old and new sets together.
        sqLiteDatabase.beginTransaction();
        sqLiteDatabase.execSQL(deleteSql);
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Cache of executive staff ids (executive_level 1) minus friends; null means not loaded yet.
     * It is volatile so a set built on the work thread is seen by other threads. clearExecutiveIds
     * resets it.
     */
    private volatile TreeSet<String> executiveIdSet;

    /**
     * With the cache loaded, the callback runs at once on the calling thread; otherwise the load
     * and the callback run on the work handler. callback must not be null. The set handed out is
     * the cached instance itself, so changing it changes the cache.
     */
    public void getAllExecutiveIds(final SimpleResultCallback<TreeSet<String>> callback) {
        TreeSet<String> ids = executiveIdSet;
        if (ids == null) {
            taskDispatcher.getWorkHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(getAllExecutiveIdsFromDb());
                }
            });
        } else {
            callback.onSuccess(ids);
        }
    }

    //获取所有的executive_level=1的人
    public TreeSet<String> getAllExecutiveIdsFromDb() {
        // Builds and caches the set on first use, on the calling thread. Without a database an
        // empty set is cached, so later calls return empty until clearExecutiveIds. A query error
        // is logged and whatever was collected so far is cached. TreeSet keeps the ids sorted and
        // unique.
        TreeSet<String> ids = executiveIdSet;
        if (ids == null) {
            ids = new TreeSet<>(); //有序、不重复的集合
            if (taskDispatcher.getDbHelper() == null) {
                RceLog.e(TAG, "getAllExecutiveIdsFromDb db is not init");
                executiveIdSet = ids;
                return ids;
            }
            try {
                SQLiteDatabase database = taskDispatcher.getDbHelper().getReadableDatabase();
                String sql = "SELECT uid FROM t_staff WHERE executive_level = 1";
                Cursor cursor = database.rawQuery(sql, null);
                try {
                    // The friend list is read once before the loop. Ids in it are left out of the
                    // set, and a null list excludes nobody.
                    List<String> friendIdList = FriendTask.getInstance().getFriendIdList();
                    while (cursor.moveToNext()) {
                        String uid = cursor.getString(0);
                        if (friendIdList != null && friendIdList.contains(uid)) {
                            continue;
                        }
                        ids.add(uid);
                    }
                } finally {
                    cursor.close();
                }
            } catch (Exception e) {
                RceLog.e(TAG, "getAllExecutiveIdsFromDb : " + e.getMessage());
            }
            executiveIdSet = ids;
        }
        return ids;
    }

    /**
     * Removes one id from the loaded set without reloading. Returns true only when the set is
     * loaded and held the id; before loading it always returns false.
     */
    public boolean refreshExecutiveIds(String id) {
        if (executiveIdSet != null) {
            return executiveIdSet.remove(id);
        }
        return false;
    }

    /**
     * Clears before nulling, so a set a caller got earlier from getAllExecutiveIds is emptied as
     * well.
     */
    private void clearExecutiveIds() {
        if (executiveIdSet != null) {
            executiveIdSet.clear();
            executiveIdSet = null;
        }
    }

    /**
     * Upserts one full t_staff row of 27 columns. The nullable text fields from email through duty
     * are left unbound when null, which stores SQL NULL. Search columns prefer keyword strings
     * sent by the server and otherwise derive them from the name, alias or duty through
     * SearchUtils. Any exception is logged, and since setTransactionSuccessful was not reached,
     * endTransaction in finally rolls the row back.
     */
    public void saveStaffInfoToDb(StaffInfo staffInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveStaffInfoToDb db is not init");
            return;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        String sql = "INSERT OR REPLACE INTO t_staff"
                + "(uid, email, name, mobile, tel, portrait_url, portrait_big_url, depart_id, company_id, duty, version, name_pinyin_initial, name_pinyin_full, alias_pinyin_initial, alias_pinyin_full,supervisor_id,user_type, supervisor_name, state, executive_level,duty_pinyin_initial,duty_pinyin_full, int_p1, int_p2, vchar_p3, staff_no,extra) VALUES"
                + " (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?)";
        SQLiteStatement statement = database.compileStatement(sql);
        try {
            statement.bindString(1, staffInfo.getId());
            if (staffInfo.getEmail() != null)
                statement.bindString(2, staffInfo.getEmail());
            if (staffInfo.getName() != null)
                statement.bindString(3, staffInfo.getName());
            if (staffInfo.getMobile() != null)
                statement.bindString(4, staffInfo.getMobile());
            if (staffInfo.getTel() != null)
                statement.bindString(5, staffInfo.getTel());
            if (staffInfo.getPortraitUrl() != null)
                statement.bindString(6, staffInfo.getPortraitUrl());
            if (staffInfo.getPortraitBigUrl() != null)
                statement.bindString(7, staffInfo.getPortraitBigUrl());
            // An empty department id is stored as "0".
            statement.bindString(8, TextUtils.isEmpty(staffInfo.getDepart_id()) ? "0" : staffInfo.getDepart_id());
            if (staffInfo.getCompanyId() != null)
                statement.bindString(9, staffInfo.getCompanyId());
            if (staffInfo.getDuty_name() != null)
                statement.bindString(10, staffInfo.getDuty_name());
            statement.bindLong(11, staffInfo.getVersion());
            statement.bindString(12, TextUtils.isEmpty(staffInfo.getName_keyword_initial()) ?
                    SearchUtils.initialSearchableString(staffInfo.getName()) : staffInfo.getName_keyword_initial());
            statement.bindString(13, TextUtils.isEmpty(staffInfo.getName_keyword_full()) ?
                    SearchUtils.fullSearchableString(staffInfo.getName()) : staffInfo.getName_keyword_full());
            statement.bindString(14, SearchUtils.initialSearchableString(staffInfo.getContactAlias()));
            statement.bindString(15, SearchUtils.fullSearchableString(staffInfo.getContactAlias()));
            statement.bindString(16, TextUtils.isEmpty(staffInfo.getSupervisorId()) ? "" : staffInfo.getSupervisorId());
            statement.bindLong(17, staffInfo.getUserType().getValue());
            statement.bindString(18, !TextUtils.isEmpty(staffInfo.getSupervisorName()) ? staffInfo.getSupervisorName() : "");
            statement.bindLong(19, staffInfo.getState());
            // The executive flag is stored as 1 or 0, matching the == 1 checks on read.
            statement.bindLong(20, staffInfo.isExecutive() ? 1 : 0);
            statement.bindString(21, TextUtils.isEmpty(staffInfo.getDuty_keyword_initial()) ?
                    SearchUtils.initialSearchableString(staffInfo.getDuty_name()) : staffInfo.getDuty_keyword_initial());
            statement.bindString(22, TextUtils.isEmpty(staffInfo.getDuty_keyword_full()) ?
                    SearchUtils.fullSearchableString(staffInfo.getDuty_name()) : staffInfo.getDuty_keyword_full());
            statement.bindLong(23, staffInfo.getInt_p1());
            statement.bindLong(24, staffInfo.getInt_p2());
            statement.bindString(25, staffInfo.getVchar_p3());
            // staff_no and extra stay NULL when empty.
            if (!TextUtils.isEmpty(staffInfo.getStaffNo())) {
                statement.bindString(26, staffInfo.getStaffNo());
            }
            if (!TextUtils.isEmpty(staffInfo.getExtra())) {
                statement.bindString(27, staffInfo.getExtra());
            }

            statement.executeInsert();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            RceLog.e(TAG, e.toString());
        } finally {
            statement.close();
            database.endTransaction();
        }
    }

    /**
     * 更新数据的的头像
     *
     * @param uid
     * @param portraitUrl
     * @param portraitBigUrl
     */
    public void updateStaffPortraitToLocal(String uid, String portraitUrl, String portraitBigUrl, Long version) {
        // Overwrites both portrait URLs and the version of an existing row in one transaction; an
        // unknown uid changes nothing. version is unboxed when bound, so it must not be null.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateStaffPortrait db is not init");
            return;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        String querySql = "UPDATE t_staff SET portrait_url = ?, portrait_big_url = ?, version = ?  where uid = ? ";
        SQLiteStatement statement = database.compileStatement(querySql);
        statement.bindString(1, portraitUrl);
        statement.bindString(2, portraitBigUrl);
        statement.bindLong(3, version);
        statement.bindString(4, uid);
        statement.executeUpdateDelete();
        statement.close();
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 更新数据的的头像
     *
     * @param uid
     * @param portraitUrl
     */
    public void updateStaffPortraitToDB(String uid, String portraitUrl) {
        // Changes only portrait_url; the big portrait and version columns keep their values.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateStaffPortrait db is not init");
            return;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        String querySql = "UPDATE t_staff SET portrait_url = ? where uid = ? ";
        SQLiteStatement statement = database.compileStatement(querySql);
        statement.bindString(1, portraitUrl);
        statement.bindString(2, uid);
        statement.executeUpdateDelete();
        statement.close();
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Local half of the public updateStaffCompanyId: writes the company id and the server's new
     * version onto the existing row.
     */
    private void updateStaffCompanyId(String uid, String company, int version) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateStaffCompanyId db is not init");
            return;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        String querySql = "UPDATE t_staff SET company_id = ?, version = ?  where uid = ? ";
        SQLiteStatement statement = database.compileStatement(querySql);
        statement.bindString(1, company);
        statement.bindLong(2, version);
        statement.bindString(3, uid);
        statement.executeUpdateDelete();
        statement.close();
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 根据id获取联系人信息，数据库中缺少的联系人从服务器获取
     *
     * @param ids
     * @param callback
     */

    public void getStaffInfoList(final List<String> ids, final Callback<List<StaffInfo>> callback) {
        // A null or empty list answers onSuccess with a new empty list on the calling thread.
        // Otherwise, on the work handler, stored rows are loaded in request order. If fewer rows
        // than ids come back, the ids found locally are removed from the caller's list and the
        // rest are fetched with getBatchStaffInfoFromServer and appended. The caller's list is
        // therefore changed and must be mutable.
        if (ids == null || ids.size() == 0) {
            if (callback != null) {
                callback.onSuccess(new ArrayList<>());
            }
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                final List<StaffInfo> staffInfoListFromDb = getStaffInfoList(ids);
                // Example: ids a, b, c with a and c stored gives 2 < 3, ids is cut down to b, and
                // the result is a, c, b. A repeated id also counts toward ids.size(), so a, a with
                // a stored still sends a server request for a.
                boolean isNeedGetStaffInfoListFromServer = staffInfoListFromDb.size() < ids.size();
                if (isNeedGetStaffInfoListFromServer) {
                    for (StaffInfo info : staffInfoListFromDb) {
                        String currentId = info.getId();
                        ids.remove(currentId);
                    }
                    getBatchStaffInfoFromServer(ids, new Callback<List<StaffInfo>>() {
                        @Override
                        public void onSuccess(List<StaffInfo> staffInfoList) {
                            staffInfoListFromDb.addAll(staffInfoList);
                            if (callback != null)
                                callback.onSuccess(transferPortraits(staffInfoListFromDb));
                        }

                        @Override
                        public void onFail(RceErrorCode code) {
                            if (callback != null)
                                callback.onFail(code);
                        }
                    });
                } else {
                    if (callback != null)
                        callback.onSuccess(transferPortraits(staffInfoListFromDb));
                }
            }
        });
    }


    /**
     * A null callback makes getStaffInfo skip the local row and always ask the server; no caller
     * receives the result.
     */
    public void updateStaffInfo(final String uid) {
        getStaffInfo(uid, null);
    }


    public void getStaffInfoFromSer(final String uid, final SimpleResultCallback<StaffInfo> callback) {
        // Always asks the server. A result with no name is reported as STAFF_NOT_FOUND. Failures
        // go straight to the callback's onFailOnUiThread before the base handling.
        getStaffInfoFromServer(uid, new SimpleResultCallback<StaffInfo>() {

            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getName()) && callback != null) {
                    callback.onSuccess(transferPortrait(staffInfo));
                } else {
                    RceLog.e(TAG, "'" + uid + "' STAFF_NOT_FOUND");
                    if (callback != null) {
                        callback.onFail(RceErrorCode.STAFF_NOT_FOUND);
                    }
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode code) {
                if (callback != null) {
                    callback.onFailOnUiThread(code);
                }
                super.onFailOnUiThread(code);
            }
        });
    }

    /**
     * 根据uid获取用户信息 会先本地查询 如果有缓存直接回调，如果没有则请求网络后回调.
     *
     * @param
     * @param callback
     */
    public void getStaffInfo(final String uid, final SimpleResultCallback<StaffInfo> callback) {
        // The database read runs synchronously on the calling thread. The local row is used only
        // when it exists, has a name and a callback was given; otherwise the server is asked, and
        // a null or nameless answer becomes STAFF_NOT_FOUND.
        StaffInfo staffInfoFromDB = getStaffInfoFromDB(uid);
        if ((staffInfoFromDB == null || TextUtils.isEmpty(staffInfoFromDB.getName()))
                || callback == null) {
            getStaffInfoFromServer(uid, new SimpleResultCallback<StaffInfo>() {

                @Override
                public void onSuccessOnUiThread(StaffInfo staffInfo) {
                    if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getName()) && callback != null) {
                        XLog.i("%s getStaffInfoFromServer" , TAG );
                        callback.onSuccess(transferPortrait(staffInfo));
                    } else {
                        RceLog.e(TAG, "'" + uid + "' STAFF_NOT_FOUND");
                        if (callback != null) {
                            callback.onFail(RceErrorCode.STAFF_NOT_FOUND);
                        }
                    }
                }

                @Override
                public void onFailOnUiThread(RceErrorCode code) {
                    if (callback != null) {
                        callback.onFailOnUiThread(code);
                    }
                    super.onFailOnUiThread(code);
                }
            });
        } else {
            if (callback != null) {
                XLog.i("%s getStaffInfoFromDB" , TAG );
                callback.onSuccess(transferPortrait(staffInfoFromDB));
            }
        }
    }


    public Observable<StaffInfo> refreshStaffInfoFromDB(String uid) {
        // Reads t_staff on the io scheduler and stores a hit in DataCacheCenter. A missing or
        // nameless row is turned into an error so callers can chain a server fallback with
        // onErrorResumeNext.
        return Observable.just(uid)
                .subscribeOn(Schedulers.io())
                .map(input -> {
                    StaffInfo staffInfoFromDB = getStaffInfoFromDB(uid);
                    if ((staffInfoFromDB == null || TextUtils.isEmpty(staffInfoFromDB.getName()))) {

                        throw new Exception("no cache in db");
                    }
                    DataCacheCenter.getInstance().setStaffInfo(staffInfoFromDB);
                    return staffInfoFromDB;
                });
    }

    public Observable<StaffInfo> getStaffInfoFromCache(String uid) {
        // The memory cache is checked when this method is called, not when the Observable is
        // subscribed. A cached entry with a name is emitted as is; otherwise the database path is
        // returned.
        StaffInfo cacheStaff = DataCacheCenter.getInstance().getStaffInfo(uid);


        if (cacheStaff == null
                || TextUtils.isEmpty(cacheStaff.getName())) {
            return refreshStaffInfoFromDB(uid);

        } else {
            return Observable.just(cacheStaff);

        }
    }

    public Observable<StaffInfo> getStaffInfo(String uid) {

        // Cache, then database, then server. The server Observable is built at call time, but
        // onErrorResumeNext subscribes to it only when the cache-or-database path errors.
        return getStaffInfoFromCache(uid)
                .onErrorResumeNext(refreshStaffInfoFromServer(uid));
    }

    public Observable<StaffInfo> refreshStaffInfo(String uid) {

        // Like getStaffInfo(uid), but the database-or-server path delivers on the main thread,
        // while a cache hit emits on whatever thread subscribes.
        StaffInfo cacheStaff = DataCacheCenter.getInstance().getStaffInfo(uid);


        if (cacheStaff == null
                || TextUtils.isEmpty(cacheStaff.getName())) {
            return refreshStaffInfoFromDB(uid)
                    .onErrorResumeNext(refreshStaffInfoFromServer(uid))
                    .observeOn(AndroidSchedulers.mainThread());

        } else {
            return Observable.just(cacheStaff);

        }
    }

    public Observable<StaffInfo> getFullStaffInfo(String uid) {

        // A cached or stored record counts only when it has a department name as well as a name;
        // otherwise the server result is used.
        StaffInfo cacheStaff = DataCacheCenter.getInstance().getStaffInfo(uid);


        if (cacheStaff == null
                || TextUtils.isEmpty(cacheStaff.getName())
                || TextUtils.isEmpty(cacheStaff.getDepart_name())) {
            Observable<String> just = Observable.just(uid);
            return just
                    .subscribeOn(Schedulers.io())
                    .map(input -> {
                        StaffInfo staffInfoFromDB = getStaffInfoFromDB(uid);
                        if ((staffInfoFromDB != null && !TextUtils.isEmpty(staffInfoFromDB.getName()))
                                && !TextUtils.isEmpty(staffInfoFromDB.getDepart_name())) {
                            DataCacheCenter.getInstance().setStaffInfo(staffInfoFromDB);
                            return staffInfoFromDB;

                        } else {
                            // Returning null from map makes RxJava 2 emit a NullPointerException
                            // error, and onErrorResumeNext turns that into the server fetch; this
                            // is how the incomplete case reaches the server.
                            return null;
                        }
                    })
                    .onErrorResumeNext(refreshStaffInfoFromServer(uid));


        } else {
            return Observable.just(cacheStaff);

        }
    }


    /**
     * 获取机器人信息 如果本地有返回缓存，如果没有再请求网络信息.
     *
     * @param id
     * @param callback
     */
    public void getRobotUserInfo(final String id, final SimpleResultCallback<UserBasicInfo> callback) {
        // Runs on the work handler. A stored t_robot row answers directly; otherwise the server is
        // asked and the result stored.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                UserBasicInfo userInfo = getRobotUserInfoFromDb(id);
                if (userInfo != null) {
                    if (null != callback)
                        callback.onSuccess(userInfo);
                    return;
                }
                getRobotUserInfoFromServer(id, new SimpleResultCallback<UserBasicInfo>() {
                    @Override
                    public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
                        if (null != callback)
                            callback.onSuccess(userBasicInfo);
                    }

                    @Override
                    public void onFailOnUiThread(RceErrorCode errorCode) {
                        super.onFailOnUiThread(errorCode);
                        if (null != callback)
                            callback.onFail(errorCode);
                    }
                });
            }
        });
    }


    /**
     * 从服务器获得机器人用户信息
     *
     * @param robotId
     * @param callback
     */
    public void getRobotUserInfoFromServer(String robotId, final SimpleResultCallback<UserBasicInfo> callback) {
        // Fetches the user through getUserBaseInfo. A non-null result is saved to t_robot before
        // the callback runs, and failures are passed on.
        getUserBaseInfo(robotId, new SimpleResultCallback<UserBasicInfo>() {

            @Override
            public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
                if (userBasicInfo != null) {
                    saveRobotInfoToDB(userBasicInfo);
                }
                if (null != callback)
                    callback.onSuccess(userBasicInfo);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode code) {
                if (null != callback)
                    callback.onFail(code);
            }
        });
    }


    public void getUserBaseInfo(String userId, final SimpleResultCallback<UserBasicInfo> callback) {
        // GET /user/{id} with the result passed through unchanged; nothing is written to the
        // database here.
        String url = String.format(USER_INFO, userId);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<UserBasicInfo>() {
            @Override
            public void onSuccess(UserBasicInfo userBasicInfo) {
                if (null != callback)
                    callback.onSuccess(userBasicInfo);
            }

            @Override
            public void onFail(RceErrorCode code) {
                if (null != callback)
                    callback.onFail(code);
            }
        });
    }

    /**
     * 获取本地机器人用户信息
     *
     * @param id
     * @return 返回UserBasicInfo
     */
    public UserBasicInfo getRobotUserInfoFromDb(String id) {
        // Reads the t_robot row by column name. Returns null when the database is missing or the
        // id has no row.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getRobotUserInfoFromDb db is not init");
            return null;
        }
        UserBasicInfo userBasicInfo = null;
        String sql = "SELECT * FROM t_robot WHERE uid = ?";
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        Cursor cursor = database.rawQuery(sql, new String[]{id});
        if (cursor.moveToFirst()) {
            userBasicInfo = new UserBasicInfo();
            userBasicInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
            userBasicInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            userBasicInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            userBasicInfo.setUserType(UserType.valueOf(cursor.getInt(cursor.getColumnIndex("user_type"))));
        }
        cursor.close();
        return userBasicInfo;
    }

    public void getStaffInfoByPhoneNumber(String phoneNumber, final SimpleResultCallback<StaffInfo> callback) {

        // Looks up one number against both mobile and tel and returns the first match. When
        // nothing matches the callback is not called at all, neither success nor failure.
        taskDispatcher.getWorkHandler().post(() -> {
            List<String> data = new ArrayList<>();
            data.add(phoneNumber);
            List<StaffInfo> list = getStaffInfoListByPhoneNumber(data);
            if (list == null || list.size() <= 0) {
                return;
            }
            if (callback != null) {
                callback.onSuccess(transferPortrait(list.get(0)));
            }
        });


    }

    public void getStaffInfoListByPhoneNumber(List<String> list, SimpleResultCallback<List<StaffInfo>> callback) {
        // List variant: the callback always receives a list, possibly empty, on the work handler's
        // thread.
        taskDispatcher.getWorkHandler().post(() -> {
            List<StaffInfo> staffInfos = getStaffInfoListByPhoneNumber(list);
            if (callback != null) {
                callback.onSuccess(transferPortraits(staffInfos));
            }
        });
    }

    private List<StaffInfo> getStaffInfoListByPhoneNumber(List<String> list) {
        // Each value is matched against both mobile and tel, written into the SQL as quoted
        // literals. Example: values 100 and 200 produce WHERE t_staff.mobile IN ('100','200') OR
        // t_staff.tel IN ('100','200'). An empty or null input returns an empty list without a
        // query. The database helper is not null-checked here, so this must only run after
        // initialization.
        List<StaffInfo> staffInfos = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return transferPortraits(staffInfos);
        }

        final String SELECT_STATEMENT = "SELECT t_staff.uid,\n"
                + "       t_staff.email,\n"
                + "       t_staff.name,\n"
                + "       t_staff.mobile,\n"
                + "       t_staff.tel,\n"
                + "       t_staff.portrait_url,\n"
                + "       t_staff.portrait_big_url,\n"
                + "       t_staff.depart_id,\n"
                + "       t_staff.duty,\n"
                + "       t_staff.version,\n"
                + "       t_staff.user_type,\n"
                + "       t_depart.depart_path,\n"
                + "       t_depart.manager_id, \n"
                + "       t_depart.name AS depart_name,\n"
                + "       t_staff.alias,\n"
                + "       t_staff.supervisor_id,\n"
                + "       t_staff.supervisor_name,\n"
                + "       t_staff.executive_level\n"
                + "FROM t_staff\n"
                + "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n"
                + "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id \n"
                + "WHERE";

        // 拼接联系人手机号
        String STATEMENT = SELECT_STATEMENT;
        STATEMENT += " t_staff.mobile IN (";

        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                STATEMENT += ",";
            }
            STATEMENT += "'" + escapeSqlQuote(list.get(i)) + "'";
        }
        STATEMENT += ")";

        // 拼接联系人电话
        STATEMENT += " OR t_staff.tel IN ";
        STATEMENT += "(";
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                STATEMENT += ",";
            }
            STATEMENT += "'" + escapeSqlQuote(list.get(i)) + "'";
        }
        STATEMENT += ")";

        // The CASE gives rank i + 1 to a row whose uid equals the i-th given value, so the sort
        // key is the row's uid compared with the values passed in.
        String ORDER_STATEMENT = " ORDER BY CASE t_staff.uid \n";
        for (int i = 0; i < list.size(); i++) {
            ORDER_STATEMENT += "WHEN '" + escapeSqlQuote(list.get(i)) + "' THEN " + (i + 1) + "\n";
        }
        ORDER_STATEMENT += "END";
        STATEMENT += ORDER_STATEMENT;

        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(STATEMENT, null);
        StaffInfo staffInfo;

        while (cursor.moveToNext()) {
            staffInfo = new StaffInfo();
            // Columns are read by name, so this block does not depend on SELECT order but does
            // depend on the AS depart_name alias.
            staffInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
            staffInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            staffInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            staffInfo.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            staffInfo.setTel(cursor.getString(cursor.getColumnIndex("tel")));
            staffInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            staffInfo.setPortraitBigUrl(cursor.getString(cursor.getColumnIndex("portrait_big_url")));
            staffInfo.setDepart_id(cursor.getString(cursor.getColumnIndex("depart_id")));
            staffInfo.setManagerId(cursor.getString(cursor.getColumnIndex("manager_id")));
            staffInfo.setDepart_name(cursor.getString(cursor.getColumnIndex("depart_name")));
            staffInfo.setDuty_name(cursor.getString(cursor.getColumnIndex("duty")));
            staffInfo.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            staffInfo.setUserType(UserType.valueOf(cursor.getInt(cursor.getColumnIndex("user_type"))));
            staffInfo.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
            staffInfo.setContactAlias(cursor.getString(cursor.getColumnIndex("alias")));
            staffInfo.setSupervisorId(cursor.getString(cursor.getColumnIndex("supervisor_id")));
            staffInfo.setSupervisorName(cursor.getString(cursor.getColumnIndex("supervisor_name")));
            staffInfo.setExecutive(cursor.getInt(cursor.getColumnIndex("executive_level")) == 1);
            staffInfos.add(staffInfo);
        }
        cursor.close();

        return transferPortraits(staffInfos);
    }


    /**
     * 从已被删除的员工表t_deleted_user获取已被删除的员工信息，本地没有时从服务器获取
     *
     * @param uid
     * @param callback
     */

    private void getDeletedStaffInfo(final String uid, final Callback<StaffInfo> callback) {
        // Looks in t_deleted_user first; a hit is returned synchronously with state DELETED, and
        // on this path callback must not be null. On a miss it asks the batch endpoint for this
        // one id, stores a matching record in t_deleted_user and returns it. If the response holds
        // no matching id, the callback is never called.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getDeletedStaffInfo db is not init");
            return;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        String querySql = "SELECT * FROM t_deleted_user where uid = ? ";
        Cursor cursor = database.rawQuery(querySql, new String[]{uid});
        StaffInfo staffInfo = new StaffInfo();
        if (cursor.moveToFirst()) {
            staffInfo.setId(uid);
            staffInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            staffInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            staffInfo.setPortraitBigUrl(cursor.getString(cursor.getColumnIndex("portrait_big_url")));
            staffInfo.setState(StaffInfo.StaffState.DELETED.getValue());
            callback.onSuccess(staffInfo);
        } else {
            // The request is only started here. The cursor is closed right after, while the
            // response arrives later.
            HashMap<String, Object> params = new HashMap<>();
            ArrayList<String> ids = new ArrayList<>();
            ids.add(uid);
            params.put("ids", ids);
            taskDispatcher.getHttpClientHelper().post(STAFF_BATCH, params, new HttpClientHelper.Callback<InternalStaffList>() {
                @Override
                public void onSuccess(InternalStaffList staffList) {
                    if (staffList != null && staffList.getStaffInfoList() != null) {
                        for (StaffInfo info : staffList.getStaffInfoList()) {
                            if (info != null && uid.equals(info.getId())) {
                                saveDeletedStaff(info);
                                if (callback != null) {
                                    callback.onSuccess(transferPortrait(info));
                                }
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onFail(RceErrorCode code) {
                    if (null != callback)
                        callback.onFail(code);
                }
            });
        }

        cursor.close();
    }

    private StaffInfo getDeletedStaffInfoFromDb(String uid) {
        // Fallback source for getStaffInfoFromDB. Builds a minimal record (id, name, portraits)
        // marked DELETED, or returns null for a null uid, a missing database or no row.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getDeletedStaffInfoFromDb db is not init");
            return null;
        }
        if (uid == null) {
            return null;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        String querySql = "SELECT * FROM t_deleted_user where uid = ? ";
        Cursor cursor = database.rawQuery(querySql, new String[]{uid});
        StaffInfo staffInfo = null;
        if (cursor.moveToFirst()) {
            staffInfo = new StaffInfo();
            staffInfo.setId(uid);
            staffInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            staffInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            staffInfo.setPortraitBigUrl(cursor.getString(cursor.getColumnIndex("portrait_big_url")));
            staffInfo.setState(StaffInfo.StaffState.DELETED.getValue());
        }
        cursor.close();
        staffInfo = transferPortrait(staffInfo);
        return staffInfo;
    }

    public Observable<List<StaffInfo>> refreshStaffInfoListFromServer(List<String> ids) {
        // Batch fetch through mpContactsModel. Each mapped member is saved to t_staff and
        // DataCacheCenter inside map, so the writes run on the scheduler the model emits on. Null
        // mappings are skipped.
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);

        return mpContactsModel.getContactsMembersBatch(false, map)
                .map(list -> {
                    List<StaffInfo> staffInfoList = new ArrayList<>();
                    StaffInfo info;
                    for (ContactsMemberBean bean : list) {
                        info = mapperContactsMemberToStaffInfo(bean);
                        if (info != null) {
                            staffInfoList.add(info);
                            saveStaffInfoToDb(info);
                            DataCacheCenter.getInstance().setStaffInfo(info);
                        }
                    }
                    return staffInfoList;
                });
    }

    public Observable<StaffInfo> getStaffInfoFromServer(String uid) {
        // Maps the member bean to StaffInfo without storing it. A null bean maps to null, which
        // RxJava 2 reports as a NullPointerException error.
        return mpContactsModel.getContactsMemberInfo(uid, true)
                .map(this::mapperContactsMemberToStaffInfo);
    }

    public StaffInfo mapperContactsMemberToStaffInfo(ContactsMemberBean bean) {
        // Field translation from the contacts bean. The company name goes into vchar_p3, im_state
        // into int_p1 and user_type into int_p2; the executive flag becomes 1 or 0, and the
        // organisation list is serialized to JSON in extra. Returns null for a null bean.
        if (bean == null) {
            return null;
        }
        StaffInfo staffInfo = new StaffInfo();
        staffInfo.setId(bean.id);
        staffInfo.setName(bean.name);
        staffInfo.setEmail(bean.email);
        staffInfo.setPortraitUrl(bean.portrait_url);
        staffInfo.setPortraitBigUrl(bean.portrait_big_url);
        staffInfo.setMobile(bean.mobile);
        staffInfo.setTel(bean.tel);
        staffInfo.setDepart_id(bean.department_id);
        staffInfo.setDepart_name(bean.department_name);
        staffInfo.setCompanyId(bean.company_id);
        staffInfo.setVchar_p3(bean.company_name);
        staffInfo.setDuty_name(bean.duty_name);
        staffInfo.setVersion(bean.version);
        staffInfo.setState(bean.state);
        staffInfo.setIs_executive(bean.is_executive ? 1 : 0);
        staffInfo.setInt_p1(bean.im_state);
        staffInfo.setInt_p2(bean.user_type);
        staffInfo.setStaffNo(bean.staff_no);
        staffInfo.setExtra(JSON.toJSONString(bean.orgs));

        return staffInfo;
    }

    public Observable<StaffInfo> refreshStaffInfoFromServer(String uid) {
        // Server fetch that writes through: the result is upserted into t_staff and put in
        // DataCacheCenter before it is emitted.
        return getStaffInfoFromServer(uid)
                .map(staffInfo -> {
                    saveStaffInfoToDb(staffInfo);
                    DataCacheCenter.getInstance().setStaffInfo(staffInfo);
                    return staffInfo;
                });
    }

    public void getStaffInfoFromServer(final String uid, final SimpleResultCallback<StaffInfo> callback) {
        // Same request without a version map.
        getStaffInfoFromServer(uid, null, callback);
    }

    private void getStaffInfoFromServer(final String uid, Map<String, String> versionDic, final SimpleResultCallback<StaffInfo> callback) {
        // GET /staffs/{uid}. On success the whole alias list is fetched as well, which also
        // rewrites t_staff aliases and the alias version, and the matching alias is copied onto
        // the result before the callback; an alias failure still delivers the staff.
        // STAFF_NOT_FOUND goes to the deleted-user lookup and NOT_PERMITTED to the batch endpoint.
        // An empty uid or a null success body produces no callback.
        if (TextUtils.isEmpty(uid))
            return;
        String url = String.format(STAFF_INFO, uid);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<StaffInfo>() {
            @Override
            public void onSuccess(final StaffInfo staffInfo) {
                if (staffInfo != null) {
                    // Every single-staff fetch here also downloads the full alias list, without a
                    // version.
                    getStaffAliasListFromServer(null, new Callback<List<StaffAliasInfo>>() {
                        @Override
                        public void onSuccess(List<StaffAliasInfo> aliasInfoList) {
                            if (aliasInfoList != null && aliasInfoList.size() > 0) {
                                if (!TextUtils.isEmpty(staffInfo.getId())) {
                                    for (StaffAliasInfo aliasInfo : aliasInfoList) {
                                        if (aliasInfo == null || TextUtils.isEmpty(aliasInfo.getId())) {
                                            continue;
                                        }
                                        // Stops at the first alias with the same id. Entries that
                                        // are null or have no id are skipped.
                                        if (aliasInfo.getId().equals(staffInfo.getId())) {
                                            staffInfo.setContactAlias(aliasInfo.getAlias());
                                            break;
                                        }
                                    }
                                }
                            }
                            updateStaffInfoForRequestInfo(staffInfo, callback);
                        }

                        @Override
                        public void onFail(RceErrorCode code) {
                            RLog.e(TAG, "request userInfo from server,request staff alias list error:" + code);
                            updateStaffInfoForRequestInfo(staffInfo, callback);
                        }
                    });
                }
            }

            @Override
            public void onFail(RceErrorCode code) {
                // code is compared with equals, so it is assumed non-null.
                if (code.equals(RceErrorCode.STAFF_NOT_FOUND)) {
                    getDeletedStaffInfo(uid, callback);
                } else if (code.equals(RceErrorCode.NOT_PERMITTED)) {
                    getStaffInfoAsRestricted(uid, callback);
                } else if (null != callback) {
                    callback.onFail(code);
                }
            }
        });
    }

    private void updateStaffInfoForRequestInfo(StaffInfo staffInfo, SimpleResultCallback<StaffInfo> callback) {
        // Only passes the record through transferPortrait to the callback; nothing is written to
        // the database here.
        if (callback != null) {
            callback.onSuccess(transferPortrait(staffInfo));
        }
    }

    public void getStaffInfo(String uid, SimpleResultCallback<StaffInfo> localDataCallback, final SimpleResultCallback<StaffInfo> serverDataCallback) {
        // Two-stage lookup on the work handler. With a local record, including one from
        // t_deleted_user, the server request is started first and then localDataCallback gets the
        // stored copy; serverDataCallback gets the server copy later. Without one,
        // getStaffInfoFromDB has already ruled out t_deleted_user, so getDeletedStaffInfo goes to
        // the batch endpoint, and its result is both reported locally and used to start the server
        // request.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                StaffInfo staffInfo = getStaffInfoFromDB(uid);
                if (staffInfo == null) {
                    getDeletedStaffInfo(uid, new Callback<StaffInfo>() {
                        @Override
                        public void onSuccess(StaffInfo staffInfo) {
                            if (localDataCallback != null) {
                                localDataCallback.onSuccess(transferPortrait(staffInfo));
                            }
                            Map<String, String> map = new HashMap<>();
                            map.put("version", staffInfo.getVersion() + "");
                            getStaffInfoFromServer(uid, map, serverDataCallback);
                        }

                        @Override
                        public void onFail(RceErrorCode code) {
                            // localDataCallback is used here without a null check, so a caller
                            // that passes null must not reach this failure path.
                            localDataCallback.onFail(code);
                        }
                    });
                } else if (staffInfo != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("version", staffInfo.getVersion() + "");
                    getStaffInfoFromServer(uid, map, serverDataCallback);
                    if (localDataCallback != null) {
                        localDataCallback.onSuccess(transferPortrait(staffInfo));
                    }

                }
            }
        });
    }

    private StaffInfo mapperToStaffInfo(Cursor cursor) {
        // Maps a cursor row by column name. The query must select every column read here,
        // including manager_id, the depart_name alias, extra and staff_no; getColumnIndex returns
        // -1 for a missing one and the read then fails. For this reason getContactsByExtra3FromDB,
        // whose SELECT lacks staff_no, maps its rows itself.
        StaffInfo staffInfo = new StaffInfo();
        staffInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
        staffInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        staffInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
        staffInfo.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
        staffInfo.setTel(cursor.getString(cursor.getColumnIndex("tel")));
        staffInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
        staffInfo.setPortraitBigUrl(cursor.getString(cursor.getColumnIndex("portrait_big_url")));
        staffInfo.setDepart_id(cursor.getString(cursor.getColumnIndex("depart_id")));
        staffInfo.setCompanyId(cursor.getString(cursor.getColumnIndex("company_id")));
        staffInfo.setManagerId(cursor.getString(cursor.getColumnIndex("manager_id")));
        staffInfo.setDepart_name(cursor.getString(cursor.getColumnIndex("depart_name")));
        staffInfo.setDuty_name(cursor.getString(cursor.getColumnIndex("duty")));
        staffInfo.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
        staffInfo.setUserType(UserType.valueOf(cursor.getInt(cursor.getColumnIndex("user_type"))));
        staffInfo.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
        staffInfo.setContactAlias(cursor.getString(cursor.getColumnIndex("alias")));
        staffInfo.setSupervisorId(cursor.getString(cursor.getColumnIndex("supervisor_id")));
        staffInfo.setSupervisorName(cursor.getString(cursor.getColumnIndex("supervisor_name")));
        staffInfo.setInt_p1(cursor.getInt(cursor.getColumnIndex("int_p1")));
        staffInfo.setInt_p2(cursor.getInt(cursor.getColumnIndex("int_p2")));
        staffInfo.setVchar_p3(cursor.getString(cursor.getColumnIndex("vchar_p3")));
        staffInfo.setExecutive((cursor.getInt(cursor.getColumnIndex("executive_level")) == 1));
        staffInfo.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
        staffInfo.setStaffNo(cursor.getString(cursor.getColumnIndex("staff_no")));
        return staffInfo;
    }

    /**
     * 从数据库获得联系人
     */
    public StaffInfo getStaffInfoFromDB(String uid) {
        // Runs synchronously on the calling thread. Returns the t_staff row joined with its
        // department; if there is no such row, the t_deleted_user record; and null when neither
        // exists or the database is not ready.
        if (taskDispatcher == null || taskDispatcher.getDbHelper() == null) {
            return null;
        }
        String querySql = "SELECT t_staff.uid,\n"
                + "       t_staff.email,\n"
                + "       t_staff.name,\n"
                + "       t_staff.mobile,\n"
                + "       t_staff.tel,\n"
                + "       t_staff.portrait_url,\n"
                + "       t_staff.portrait_big_url,\n"
                + "       t_staff.depart_id,\n"
                + "       t_staff.company_id,\n"
                + "       t_staff.duty,\n"
                + "       t_staff.version,\n"
                + "       t_staff.user_type,\n"
                + "       t_depart.depart_path,\n"
                + "       t_depart.manager_id, \n"
                + "       t_depart.name AS depart_name,\n"
                + "       t_staff.alias,\n"
                + "       t_staff.supervisor_id,\n"
                + "       t_staff.supervisor_name,\n"
                + "       t_staff.int_p1,\n"
                + "       t_staff.int_p2,\n"
                + "       t_staff.vchar_p3,\n"
                + "       t_staff.executive_level,\n"
                + "       t_staff.extra,\n"
                + "       t_staff.staff_no\n"
                + "FROM t_staff\n"
                + "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n"
                + "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id \n"
                + "WHERE t_staff.uid = ?";
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(querySql, new String[]{uid});
        StaffInfo staffInfo = null;
        if (cursor.moveToFirst()) {
            staffInfo = mapperToStaffInfo(cursor);
        } else {
            staffInfo = getDeletedStaffInfoFromDb(uid);
        }
        cursor.close();
        return staffInfo;
    }

    /**
     * 从数据库获得联系人
     */
    public List<StaffInfo> getStaffInfoList(List<String> idList) {
        // Loads stored rows for the ids in the order they were given. Ids with no t_staff row are
        // simply absent, and t_deleted_user is not consulted. Example: ids x, y build uid IN
        // ('x','y') ORDER BY CASE t_staff.uid WHEN 'x' THEN 1 WHEN 'y' THEN 2 END. Returns an
        // empty list when there is no database or no ids.
        List<StaffInfo> staffInfoList = new ArrayList<>();
        if (taskDispatcher == null || taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStaffInfoList db is not init");
            return staffInfoList;
        }
        if (idList == null || idList.isEmpty()) {
            return staffInfoList;
        }

        final String SELECT_STATEMENT = "SELECT t_staff.uid,\n"
                + "       t_staff.email,\n"
                + "       t_staff.name,\n"
                + "       t_staff.mobile,\n"
                + "       t_staff.tel,\n"
                + "       t_staff.portrait_url,\n"
                + "       t_staff.portrait_big_url,\n"
                + "       t_staff.depart_id,\n"
                + "       t_staff.company_id,\n"
                + "       t_staff.duty,\n"
                + "       t_staff.version,\n"
                + "       t_staff.user_type,\n"
                + "       t_depart.depart_path,\n"
                + "       t_depart.manager_id, \n"
                + "       t_depart.name AS depart_name,\n"
                + "       t_staff.alias,\n"
                + "       t_staff.supervisor_id,\n"
                + "       t_staff.supervisor_name,\n"
                + "       t_staff.int_p1,\n"
                + "       t_staff.int_p2,\n"
                + "       t_staff.vchar_p3,\n"
                + "       t_staff.executive_level,\n"
                + "       t_staff.extra,\n"
                + "       t_staff.staff_no\n"
                + "FROM t_staff\n"
                + "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n"
                + "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id \n"
                + "WHERE";
        // 拼接联系人id
        String STATEMENT = SELECT_STATEMENT;
        STATEMENT += " t_staff.uid IN (";
        for (int i = 0; i < idList.size(); i++) {
            if (i > 0) {
                STATEMENT += ",";
            }
            STATEMENT += "'" + escapeSqlQuote(idList.get(i)) + "'";
        }
        STATEMENT += ")";
        // 按照传入的id顺序排序
        String ORDER_STATEMENT = " ORDER BY CASE t_staff.uid \n";
        for (int i = 0; i < idList.size(); i++) {
            ORDER_STATEMENT += "WHEN '" + escapeSqlQuote(idList.get(i)) + "' THEN " + (i + 1) + "\n";
        }
        ORDER_STATEMENT += "END";
        STATEMENT += ORDER_STATEMENT;

        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery(STATEMENT, null);
        StaffInfo staffInfo;
        while (cursor.moveToNext()) {
            staffInfo = mapperToStaffInfo(cursor);
            staffInfoList.add(staffInfo);
        }

        cursor.close();
        return transferPortraits(staffInfoList);
    }

    /**
     * 添加联系人到星标联系人.
     *
     * @param contact  联系人ID.
     * @param callback 回调.
     */
    public void addStarContact(final String contact, final BooleanResultCallback callback) {
        // Sends the contact id under "ids" as a single string. On success the id is inserted
        // locally with no dates. Starred-contact observers are not notified here.
        Map<String, Object> params = new HashMap<>();
        params.put("ids", contact);
        taskDispatcher.getHttpClientHelper().post(ADD_STAR_CONTACT, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo o) {
                addStarContactToDB(contact);
                if (null != callback)
                    callback.onSuccess(true);
            }

            @Override
            public void onFail(RceErrorCode code) {
                if (null != callback)
                    callback.onFail(code);
            }
        });
    }

    /**
     * 修改游客名字.
     *
     * @param visitorId 游客Id.
     * @param name      游客的新名字.
     * @param callback  回调.
     */
    public void visitorModifyName(String visitorId, String name, BooleanResultCallback callback) {
        // Server-only rename; the local record is left alone, and updateCurrentVisitorName handles
        // that side.
        String url = String.format(VISITOR_MODIFY_NAME, visitorId);
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        taskDispatcher.getHttpClientHelper().put(url, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode code) {
                if (callback != null) {
                    callback.onFail(code);
                }
            }
        });
    }

    /**
     * 更新游客名字
     *
     * @param name 游客名字
     */
    public void updateCurrentVisitorName(String name) {
        // Renames the cached current-user StaffInfo in place, passes it to
        // DefaultPortraitGenerate.generateDefaultAvatar, then updates its existing t_staff row.
        // With no cached user nothing happens.
        StaffInfo myStaffInfo = CacheTask.getInstance().getCurrentStaffInfo();
        if (myStaffInfo != null) {
            myStaffInfo.setName(name);
            DefaultPortraitGenerate.generateDefaultAvatar(myStaffInfo);
            updateStaffInfo(myStaffInfo);
        }
    }

    /**
     * INSERT OR IGNORE keeps an existing row and its dates. A new row gets no create or update
     * time, so its place in the update_dt ordering of the starred list depends on the column
     * default.
     */
    private void addStarContactToDB(String contact) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "addStarContactToDB db is not init");
            return;
        }
        String querySql = "INSERT OR IGNORE INTO t_fav_contact (contact_id) VALUES (?)";
        SQLiteStatement statement = taskDispatcher.getDbHelper().getWritableDatabase().compileStatement(querySql);
        statement.bindString(1, contact);
        statement.executeInsert();
        statement.close();
    }

    /**
     * 从数据库删除星标联系人
     *
     * @param contact
     */
    private void removeStarContactFromDb(String contact) {
        // Deletes the starred entry outside a transaction. Deleting an id that is not starred
        // changes nothing.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "removeStarContactFromDb db is not init");
            return;
        }
        String sql = "DELETE FROM t_fav_contact where contact_id = ?";
        SQLiteStatement statement = taskDispatcher.getDbHelper().getWritableDatabase().compileStatement(sql);
        statement.bindString(1, contact);
        statement.executeUpdateDelete();
        statement.close();
    }

    /**
     * 从星标联系人移除一个联系人
     *
     * @param contact  联系人ID.
     * @param callback 回调.
     */
    public void deleteStarContact(final String contact, final BooleanResultCallback callback) {
        // The callback is invoked before the local row is removed, and starred-contact observers
        // are not notified here.
        String url = String.format(DELETE_STAR_CONTACT, contact);
        taskDispatcher.getHttpClientHelper().delete(url, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo o) {
                if (null != callback)
                    callback.onSuccess(true);
                removeStarContactFromDb(contact);
            }

            @Override
            public void onFail(RceErrorCode code) {
                if (null != callback)
                    callback.onFail(code);
            }
        });
    }

    public void updateStaffAlias(final String uid, final String alias, final BooleanResultCallback callback) {
        // The callback hears of success before the local alias is written. The database update
        // goes through updateStaffAliasToDB with a single entry, so the pinyin search forms are
        // refreshed too.
        String url = String.format(STAFF_UPDATE_ALIAS, uid);
        Map<String, Object> map = new HashMap<>();
        map.put("alias", alias);
        taskDispatcher.getHttpClientHelper().put(url, map, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (null != callback)
                    callback.onSuccess(true);
                List<StaffAliasInfo> staffAliasInfoList = new ArrayList<>();
                StaffAliasInfo info = new StaffAliasInfo();
                info.setId(uid);
                info.setAlias(alias);
                staffAliasInfoList.add(info);
                updateStaffAliasToDB(staffAliasInfoList);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (null != callback)
                    callback.onFail(errorCode);
            }
        });
    }

    public void updateStaffPortrait(final String uid, final String portraitUrl, final String bigPortrait, final BooleanResultCallback callback) {
        // After the server accepts both URLs, the local row gets them together with the version
        // the server returned.
        String url = String.format(STAFF_UPDATE_PORTRAIT, uid);
        Map<String, Object> params = new HashMap<>();
        params.put("portrait_url", portraitUrl);
        params.put("portrait_big_url", bigPortrait);
        taskDispatcher.getHttpClientHelper().put(url, params, new HttpClientHelper.Callback<InternalUpdateResultInfo>() {
            @Override
            public void onSuccess(InternalUpdateResultInfo updateResultInfo) {
                if (null != callback)
                    callback.onSuccess(true);
                updateStaffPortraitToLocal(uid, portraitUrl, bigPortrait, (long) updateResultInfo.getVersion());
            }

            @Override
            public void onFail(RceErrorCode code) {
                if (null != callback)
                    callback.onFail(code);
            }
        });
    }

    public void updateStaffCompanyId(final String uid, final String companyId, BooleanResultCallback callback) {
        // PUT to the staff path with the new company id. On success the t_staff row is updated
        // with the returned version, the in-memory current user's company id is set to companyId
        // whatever uid was given, and a StaffCompanyUpdateEvent is posted on the default EventBus.
        String url = String.format(STAFF_INFO, uid);
        Map<String, Object> params = new HashMap<>();
        params.put("company_id", companyId);
        taskDispatcher.getHttpClientHelper().put(url, params, new HttpClientHelper.Callback<InternalUpdateResultInfo>() {
            @Override
            public void onSuccess(InternalUpdateResultInfo gsonBaseInfo) {
                if (null != callback)
                    callback.onSuccess(true);
                updateStaffCompanyId(uid, companyId, gsonBaseInfo.getVersion());
                CacheTask.getInstance().getMyStaffInfo().setCompanyId(companyId);
                EventBus.getDefault().post(new Event.StaffCompanyUpdateEvent());
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (null != callback)
                    callback.onFail(errorCode);
            }
        });
    }

    /**
     * 搜索联系人
     *
     * @param keyword  搜索的关键字
     * @param callback 回调
     */
    public void searchALLStaff(String keyword, Callback callback) {
        // Counts matches on the work handler and passes an Integer to a raw Callback; callback
        // must not be null.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                int searchStaffInfoResult = searchAllStaffFromDb(keyword, null, null, null, null);
                callback.onSuccess(searchStaffInfoResult);
            }
        });
    }

    private int searchAllStaffFromDb(String keyword, String departId, String groupId, List<String> staffIds, SearchFilter searchFilter) {
        // Count counterpart of the list search further down, with the same WHERE rules. The ?
        // marks are not bound parameters: after DbHelper.sqliteEscape the keyword is pasted over
        // every ? with String.replace, and rawQuery gets null arguments. Email must match the
        // whole value and staff_no must be equal. Returns 0 for an empty keyword or a missing
        // database.
        List<StaffInfo> staffInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchStaffFromDb db is not init");
            return 0;
        }
        if (TextUtils.isEmpty(keyword))
            return 0;
        keyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(keyword))
            return 0;
        SQLiteDatabase database = taskDispatcher.getDbHelper().getReadableDatabase();

        String sql;
        String additionSql = "";
        // Example: "wang" has four characters, so mobile and tel are also searched for it as a
        // substring; "wan" is not. The length is measured after escaping.
        if (keyword.length() >= 4) {
            additionSql += " OR t_staff.mobile LIKE '%?%' ESCAPE '/' OR t_staff.tel LIKE '%?%' ESCAPE '/'";
        }
        additionSql += " OR t_staff.email LIKE '?' ESCAPE '/'";
        if (TextUtils.isEmpty(groupId)) {
            // The full-pinyin columns are matched with '%$?%', so the keyword has to follow a '$'
            // character in the stored value, while the initials columns match anywhere.
            sql = "SELECT count(*) FROM t_staff LEFT JOIN t_depart ON depart_id = t_depart.uid WHERE ( t_staff.name LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/' "
                    + "OR t_staff.alias LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/' OR t_staff.staff_no = '?'"
                    + additionSql + ") ";
        } else {
            // The group variant joins t_group_member so the member's group alias (galias) is
            // searchable; the group id filter is appended further down.
            sql = "SELECT  count(*) FROM t_staff LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid LEFT JOIN t_group_member ON t_staff.uid = t_group_member.staff_id WHERE ( t_staff.name LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/'"
                    + " OR t_staff.alias LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/' OR t_group_member.galias LIKE '%?%' ESCAPE '/' OR t_staff.staff_no = '?'"
                    + additionSql + ") ";
        }

        if (!TextUtils.isEmpty(departId)) {
            // Department scope keeps staff whose department's depart_path contains the id text
            // anywhere.
            sql += "AND t_staff.depart_id IN (SELECT uid FROM t_depart WHERE depart_path like '%" + escapeSqlQuote(departId) + "%' )";
        }

        if (!TextUtils.isEmpty(groupId)) {
            sql += "AND t_group_member.group_id = '" + escapeSqlQuote(groupId) + "'";
        }
        // Example: staffIds a and b append AND t_staff.uid IN ('a', 'b' ), each id escaped with
        // escapeSqlQuote.
        if (staffIds != null && staffIds.size() > 0) {
            String staffIdSql = " AND t_staff.uid IN (";
            for (int i = 0; i < staffIds.size(); i++) {
                String id = escapeSqlQuote(staffIds.get(i));
                if (i != staffIds.size() - 1) {
                    staffIdSql += "'" + id + "', ";
                } else {
                    staffIdSql += "'" + id + "' ";
                }
            }
            staffIdSql += " )";
            sql += staffIdSql;
        }
        // 普通用户在搜索首页不显示访客
        if (TextUtils.isEmpty(departId) && TextUtils.isEmpty(groupId) && (staffIds == null || staffIds.size() == 0)) {
            // The user-type rule is added only for unscoped searches, and only when a current user
            // is cached.
            StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
            if (myStaffInfo != null) {
                if (!UserType.VISITOR.equals(myStaffInfo.getUserType())) {
                    sql += "AND (t_staff.user_type = 0 OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends)))";
                } else {
                    sql += "AND t_staff.uid IN (SELECT uid FROM t_friends)";
                }
            }
        }

        Cursor cursor = database.rawQuery(sql.replace("?", keyword), null);
        // A count query returns exactly one row, so reading position 0 is enough.
        cursor.moveToPosition(0);
        int result = (int) cursor.getLong(0);
        cursor.close();
        return result;
    }


    /**
     * Paged global search; results arrive through the callback from the work handler.
     */
    public void searchStaff(String keyword, int pageSize, int pageOffset, SimpleResultCallback<List<SearchStaffInfo>> callback) {
        searchStaffFromDb(keyword, null, null, null, callback, null, pageSize, pageOffset);
    }

    public void searchStaff(String keyword, int pageSize, int pageOffset, SimpleResultCallback<List<SearchStaffInfo>> callback, SearchFilter filter) {
        searchStaffFromDb(keyword, null, null, null, callback, filter, pageSize, pageOffset);
    }

    /**
     * ids must be non-empty, otherwise ARGUMENT_ERROR. Runs without paging.
     */
    public void searchStaffInList(String keyword, List<String> ids, SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (ids == null || ids.size() == 0) {
            if (callback != null)
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        searchStaffFromDb(keyword, null, null, ids, callback, null, -1, -1);
    }

    /**
     * An empty department id is rejected when there is a callback to tell.
     */
    public void searchStaffFromDepartment(String keyword, String departmentId, SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(departmentId) && callback != null) {
            callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        searchStaffFromDb(keyword, departmentId, null, null, callback, null, -1, -1);
    }

    public void searchStaffFromDepartmentAndInList(String keyword, String departmentId, List<String> ids, SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(departmentId)) {
            if (callback != null)
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        if (ids == null || ids.size() == 0) {
            if (callback != null)
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        searchStaffFromDb(keyword, departmentId, null, ids, callback, null, -1, -1);
    }

    /**
     * Both the group id and the keyword are required.
     */
    public void searchStaffFromGroup(String keyword, String groupId, SimpleResultCallback<List<SearchStaffInfo>> callback) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(keyword)) {
            if (callback != null)
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        searchStaffFromDb(keyword, null, groupId, null, callback, null, -1, -1);
    }

    private void searchStaffFromDb(String keyword, String departId, String groupId, List<String> staffIds, SimpleResultCallback<List<SearchStaffInfo>> callback, SearchFilter searchFilter, int pageSize, int pageOffset) {
        // An empty keyword fails synchronously. The query runs only when a callback exists, since
        // there is nowhere else to deliver it. A pageSize of -1 means no LIMIT clause.
        if (TextUtils.isEmpty(keyword)) {
            if (callback != null)
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchStaffInfo> searchStaffInfoList = searchStaffFromDb(keyword, departId, groupId, staffIds, searchFilter, pageSize, pageOffset);
                    callback.onSuccess(searchStaffInfoList);
                }
            }
        });
    }

    /**
     * 从数据库搜索职位
     *
     * @param keyword
     * @param callback
     */
    public void searchPosition(String keyword, int pageSize, int pageOffset, SimpleResultCallback<List<SearchStaffInfo>> callback) {
        // Paged duty search on the work handler. Each result stands for one duty together with its
        // holder count.
        if (TextUtils.isEmpty(keyword)) {
            if (callback != null)
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchStaffInfo> searchStaffInfoList = searchPositionFromDb(keyword, pageSize, pageOffset);
                    callback.onSuccess(searchStaffInfoList);
                }
            }
        });

    }

    /**
     * 从服务器搜索职位
     *
     * @param keyword
     * @param callback
     */
    public void searchPositionFromServer(final String keyword, final int pageSize, final int pageOffset, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        // Sends a Gson-serialized SearchKeywordBody holding the single keyword. A null or empty
        // answer becomes an empty list; failures are logged and passed on.
        if (TextUtils.isEmpty(keyword)) {
            if (callback != null)
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }

        SearchKeywordBody body = new SearchKeywordBody();
        List<String> keywords = new ArrayList<>();
        keywords.add(keyword);
        body.setKeywords(keywords);
        Gson gson = new Gson();
        String searchPositionParams = gson.toJson(body);
        taskDispatcher.getHttpClientHelper().post(POSITION_SEARCH, searchPositionParams, new HttpClientHelper.ResultCallback<List<SearchPositionRepo>>() {
            @Override
            public void onSuccess(List<SearchPositionRepo> searchPositionRepos) {
                List<SearchStaffInfo> searchStaffInfos = new ArrayList<>();
                if (searchPositionRepos != null && !searchPositionRepos.isEmpty()) {
                    searchStaffInfos = convertSearchPositionInfoFromSearchKeywordRepo(searchPositionRepos);
                }
                if (callback != null) {
                    callback.onSuccess(searchStaffInfos);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode, List<SearchPositionRepo> searchPositionRepos) {
                RLog.d(TAG, "errorCode = " + errorCode);
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * 将网络获取的searchpositionrepo 转换为 SearchStaffInfo，便于一起使用
     *
     * @param searchPositionRepos
     */
    private List<SearchStaffInfo> convertSearchPositionInfoFromSearchKeywordRepo(List<SearchPositionRepo> searchPositionRepos) {
        // Each position repo becomes a SearchStaffInfo whose name is the duty and whose count is
        // the staff number. The match end is stored as getEnd() + 1, so a range 6 to 8 is stored
        // as start 6, end 9; with no range the match fields are left untouched.
        List<SearchStaffInfo> searchStaffInfos = new ArrayList<>();
        for (SearchPositionRepo repo : searchPositionRepos) {
            SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
            searchStaffInfo.setName(repo.getName());
            searchStaffInfo.setCount(repo.getCount());
            SearchUtils.Range positionRange = SearchUtils.rangeOfKeyword(repo.getName(), repo.getKeyword());
            if (positionRange != null) {
                searchStaffInfo.setNameMatchStart(positionRange.getStart());
                searchStaffInfo.setNameMatchEnd(positionRange.getEnd() + 1);
            }
            searchStaffInfos.add(searchStaffInfo);
        }
        return searchStaffInfos;
    }

    /**
     * 从数据库搜索匹配的职位总数
     *
     * @param keyword
     * @param callback
     */
    public void searchPositionTotalCount(String keyword, Callback callback) {
        // Counts distinct matching duties on the work handler; callback must not be null.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                int position = searchTotalPositionFromDb(keyword);
                callback.onSuccess(position);
            }
        });
    }

    /**
     * 搜索汇总后的positionIndo.
     *
     * @param keyword
     * @param callback
     */
    public void searchPositionInfosFromDb(String keyword, int pageSize, int pageOffset, SimpleResultCallback<List<SearchPositionInfo>> callback) {
        // Work-handler wrapper that returns duties grouped as SearchPositionInfo. An empty keyword
        // fails with ARGUMENT_ERROR.
        if (TextUtils.isEmpty(keyword)) {
            if (callback != null)
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchPositionInfo> searchPositionInfoList = searchPositionInfosFromDb(keyword, pageSize, pageOffset);
                    callback.onSuccess(searchPositionInfoList);
                }
            }

        });
    }

    public void searchStaffByPositionFromServer(String position, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        // The duty name is URL-encoded into the query string. A null response gives an empty list.
        // The success callback is used without a null check, unlike the failure path.
        taskDispatcher.getHttpClientHelper().get(STAFF_SEARCH_BY_POSITION + "?duty_name=" + Uri.encode(position), new HttpClientHelper.Callback<SearchStaffByPositionRepo>() {
            @Override
            public void onSuccess(SearchStaffByPositionRepo searchStaffByPositionRepos) {
                List<SearchStaffInfo> searchStaffInfoList = searchStaffByPositionRepos == null ? new ArrayList<>() : convertSearchStaffByPositionRepos(searchStaffByPositionRepos);
                callback.onSuccess(searchStaffInfoList);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {

                RLog.i(TAG, "errorCode = " + errorCode);
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * 将返回数据汇总为pos
     *
     * @param keyword
     * @param searchStaffInfoList
     */
    public List<SearchPositionInfo> convertSearchPositionInfoByStaffInfoList(String keyword, List<SearchStaffInfo> searchStaffInfoList) {
        // Creates one SearchPositionInfo per input item, taking the item's name as the position
        // and its count as the staff count, and adding the item itself as the single staff entry.
        // Highlight indexes use the same getEnd() + 1 convention.
        List<SearchPositionInfo> searchPositionInfos = new ArrayList<>();
        for (SearchStaffInfo info : searchStaffInfoList) {
            SearchPositionInfo searchPositionInfo = new SearchPositionInfo();
            searchPositionInfo.setStaffCount(info.getCount());
            searchPositionInfo.setPosition(info.getName());
            searchPositionInfo.addSearchStaffInfos(info);
            SearchUtils.Range positionRange = SearchUtils.rangeOfKeyword(info.getName(), keyword);
            if (positionRange != null) {
                searchPositionInfo.setPositionMatchStart(positionRange.getStart());
                searchPositionInfo.setPositionMatchEnd(positionRange.getEnd() + 1);
            }
            searchPositionInfos.add(searchPositionInfo);
        }
        return searchPositionInfos;
    }


    /**
     * 将返回的position 转换为 searchStaffinfos
     *
     * @param searchStaffByPositionRepos
     * @return
     */
    private List<SearchStaffInfo> convertSearchStaffByPositionRepos(SearchStaffByPositionRepo searchStaffByPositionRepos) {
        // Copies id, name, portrait, the executive flag (1 means true) and the organisation path
        // of each returned staff. A missing path yields an empty list, never null.
        List<SearchStaffInfo> searchStaffInfos = new ArrayList<>();
        List<SearchStaffByPositionRepo.DataBean> dataBeans = searchStaffByPositionRepos.getData();
        for (SearchStaffByPositionRepo.DataBean bean : dataBeans) {
            SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
            searchStaffInfo.setId(bean.getId());
            searchStaffInfo.setName(bean.getName());
            searchStaffInfo.setPortraitUrl(bean.getPortraitUrl());
            searchStaffInfo.setExecutive((bean.getExecutive() == 1));
            List<SearchStaffByPositionRepo.DataBean.OrgPathBean> orgPathBeans = bean.getOrgPath();
            List<OrganizationPathInfo> organizations = new ArrayList<>();
            if (orgPathBeans != null && !orgPathBeans.isEmpty()) {
                for (SearchStaffByPositionRepo.DataBean.OrgPathBean pathBean : orgPathBeans) {
                    OrganizationPathInfo organizationPathInfo = new OrganizationPathInfo();
                    organizationPathInfo.setId(pathBean.getId());
                    organizationPathInfo.setName(pathBean.getName());

                    organizations.add(organizationPathInfo);
                }
            }
            searchStaffInfo.setOrganizationPathInfoList(organizations);
            searchStaffInfos.add(searchStaffInfo);
        }
        return searchStaffInfos;

    }


    public void searchStaffInDuty(String position, SimpleResultCallback<List<SearchStaffInfo>> callback) {
        // Exact duty match on the work handler, ordered by full name pinyin.
        if (TextUtils.isEmpty(position)) {
            if (callback != null)
                callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchStaffInfo> searchStaffInfoList = searchStaffInPositionFromDb(position);
                    callback.onSuccess(searchStaffInfoList);
                }
            }
        });

    }

    /**
     * 从数据库搜索汇总的position.
     *
     * @param keyword
     * @return
     */
    private int searchTotalPositionFromDb(String keyword) {
        // Counts groups, not staff: the inner query keeps one row per matching duty. Example:
        // matching staff with duties A, A and B give 2.
        List<StaffInfo> staffInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchTotalPositionFromDb db is not init");
            return 0;
        }
        if (TextUtils.isEmpty(keyword))
            return 0;
        keyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(keyword))
            return 0;

        String sql = "SELECT count(*) From (SELECT *  FROM t_staff WHERE (t_staff.duty LIKE '%?%' ESCAPE '/' OR t_staff.duty_pinyin_initial LIKE '%?%' ESCAPE '/' " +
                "OR t_staff.duty_pinyin_full LIKE '%$?%' ESCAPE '/') GROUP BY t_staff.duty )";
        SQLiteDatabase dataBase = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = dataBase.rawQuery(sql.replace("?", keyword), null);
        cursor.moveToPosition(0);
        int position = (int) cursor.getLong(0);
        cursor.close();
        return position;
    }

    private List<SearchStaffInfo> searchPositionFromDb(String keyword, int pageSize, int pageOffset) {
        // GROUP BY duty yields one row per duty. count(t_staff.uid) is the group size, and the
        // other selected columns come from one row of the group, as SQLite allows for bare
        // columns. Sorted by the duty's full pinyin with '|' removed, then uid. A pageSize of -1
        // becomes a negative LIMIT, which SQLite treats as no limit. Highlighting uses the
        // unescaped keyword.
        List<SearchStaffInfo> staffInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchPositionFromDb db is not init");
            return staffInfoList;
        }
        if (TextUtils.isEmpty(keyword))
            return staffInfoList;
        String escapedKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapedKeyword))
            return staffInfoList;
        String sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_staff.portrait_url, t_staff.duty, count(t_staff.uid), " +
                " t_staff.executive_level, REPLACE(t_staff.duty_pinyin_full,'|','') as full, t_staff.mobile" +
                " FROM t_staff WHERE (t_staff.duty LIKE '%?%' ESCAPE '/' OR t_staff.duty_pinyin_initial LIKE '%?%' ESCAPE '/' " +
                "OR t_staff.duty_pinyin_full LIKE '%$?%' ESCAPE '/') GROUP BY t_staff.duty ORDER BY full ASC, t_staff.uid ASC Limit " + pageSize + " Offset " + pageOffset;
        SQLiteDatabase dataBase = taskDispatcher.getDbHelper().getReadableDatabase();
        SearchStaffInfo staffInfo;
        Cursor cursor = dataBase.rawQuery(sql.replace("?", escapedKeyword), null);
        String positionName = "";
        while (cursor.moveToNext()) {
            staffInfo = new SearchStaffInfo();
            staffInfo.setId(cursor.getString(0));
            staffInfo.setName(cursor.getString(1));
            staffInfo.setAlias(cursor.getString(2));
            staffInfo.setPortraitUrl(cursor.getString(3));
            positionName = cursor.getString(4);
            staffInfo.setPosition(positionName);
            staffInfo.setCount(cursor.getInt(5));
            staffInfo.setExecutive((cursor.getInt(6) == 1));
            staffInfo.setPhoneNumber(cursor.getString(8));
            staffInfo.setNameMatchStart(0);
            staffInfo.setNameMatchEnd(0);
            staffInfo.setAliasMatchStart(0);
            staffInfo.setAliasMatchEnd(0);
            if (positionName != null) {
                SearchUtils.Range positionRange = SearchUtils.rangeOfKeyword(positionName, keyword);
                if (positionRange != null) {
                    staffInfo.setPositionMatchStart(positionRange.getStart());
                    staffInfo.setPositionMatchEnd(positionRange.getEnd() + 1);
                }
            }
            staffInfoList.add(staffInfo);
        }
        cursor.close();
        return staffInfoList;
    }

    private List<SearchPositionInfo> searchPositionInfosFromDb(String keyword, int pageSize, int pageOffset) {
        // Same query as searchPositionFromDb, regrouped into SearchPositionInfo by consecutive
        // duty name. Because GROUP BY already gives each duty a single row, each position here
        // carries one SearchStaffInfo and the group's count.
        List<SearchPositionInfo> searchPositionInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchPositionInfosFromDb db is not init");
            return searchPositionInfoList;
        }
        if (TextUtils.isEmpty(keyword))
            return searchPositionInfoList;
        String escapedKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapedKeyword))
            return searchPositionInfoList;

        String sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_staff.portrait_url, t_staff.duty, count(t_staff.uid), " +
                " t_staff.executive_level, REPLACE(t_staff.duty_pinyin_full,'|','') as full, t_staff.mobile" +
                " FROM t_staff WHERE (t_staff.duty LIKE '%?%' ESCAPE '/' OR t_staff.duty_pinyin_initial LIKE '%?%' ESCAPE '/' " +
                "OR t_staff.duty_pinyin_full LIKE '%$?%' ESCAPE '/') GROUP BY t_staff.duty ORDER BY full ASC, t_staff.uid ASC Limit " + pageSize + " Offset " + pageOffset;
        // The replace runs after LIMIT and OFFSET are appended; those numbers contain no ?, so
        // only the keyword slots change.
        sql = sql.replace("?", escapedKeyword);
        SQLiteDatabase dataBase = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = dataBase.rawQuery(sql, null);
        SearchStaffInfo staffInfo;
        SearchPositionInfo positionInfo = null;
        String dutyName = "";
        while (cursor.moveToNext()) {
            String currentDutyName = cursor.getString(4);
            // A new group starts on the first row or whenever the duty changes; the null check
            // covers the first row, where dutyName is still empty.
            if (positionInfo == null || !dutyName.equals(currentDutyName)) {
                positionInfo = new SearchPositionInfo();
                positionInfo.setPosition(currentDutyName);
                if (currentDutyName != null) {
                    SearchUtils.Range positionRange = SearchUtils.rangeOfKeyword(currentDutyName, keyword);
                    if (positionRange != null) {
                        positionInfo.setPositionMatchStart(positionRange.getStart());
                        positionInfo.setPositionMatchEnd(positionRange.getEnd() + 1);
                    }
                }
                searchPositionInfoList.add(positionInfo);
                dutyName = currentDutyName;
            }
            staffInfo = new SearchStaffInfo();
            staffInfo.setId(cursor.getString(0));
            staffInfo.setName(cursor.getString(1));
            staffInfo.setAlias(cursor.getString(2));
            staffInfo.setPortraitUrl(cursor.getString(3));
            staffInfo.setPosition(currentDutyName);
            staffInfo.setExecutive((cursor.getInt(6) == 1));
            staffInfo.setPhoneNumber(cursor.getString(8));
            staffInfo.setNameMatchStart(0);
            staffInfo.setNameMatchEnd(0);
            staffInfo.setAliasMatchStart(0);
            staffInfo.setAliasMatchEnd(0);
            positionInfo.addSearchStaffInfos(staffInfo);
            positionInfo.setStaffCount(cursor.getInt(5));
        }
        cursor.close();
        return searchPositionInfoList;
    }


    /**
     * 从数据取得在position 任职的员工
     *
     * @param position
     * @return
     */
    private List<SearchStaffInfo> searchStaffInPositionFromDb(String position) {
        // Exact equality on duty, with the ? between the quotes replaced by the escaped position.
        // An empty input or escape result returns an empty list. Highlighting compares against the
        // unescaped position.
        List<SearchStaffInfo> staffInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchStaffInPositionFromDb db is not init");
            return staffInfoList;
        }
        if (TextUtils.isEmpty(position))
            return staffInfoList;

        SQLiteDatabase dataBase = taskDispatcher.getDbHelper().getReadableDatabase();

        String sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_staff.portrait_url, t_staff.duty, " +
                " t_staff.executive_level, REPLACE(t_staff.duty_pinyin_full,'|','') as full, t_staff.mobile" +
                " FROM t_staff WHERE t_staff.duty = '" + "?" + "' " +
                " ORDER BY t_staff.name_pinyin_full ASC";
        String escapedPosition = DbHelper.sqliteEscape(position);
        if (TextUtils.isEmpty(escapedPosition)) {
            return staffInfoList;
        }
        sql = sql.replace("?", escapedPosition);
        Cursor cursor = dataBase.rawQuery(sql, null);

        SearchStaffInfo staffInfo;

        while (cursor.moveToNext()) {
            staffInfo = new SearchStaffInfo();
            staffInfo.setId(cursor.getString(0));
            staffInfo.setName(cursor.getString(1));
            staffInfo.setAlias(cursor.getString(2));
            staffInfo.setPortraitUrl(cursor.getString(3));
            String positionName = cursor.getString(4);
            staffInfo.setPosition(positionName);
            staffInfo.setExecutive((cursor.getInt(5) == 1));
            staffInfo.setPhoneNumber(cursor.getString(7));
            staffInfo.setNameMatchStart(0);
            staffInfo.setNameMatchEnd(0);
            staffInfo.setAliasMatchStart(0);
            staffInfo.setAliasMatchEnd(0);
            if (positionName != null) {
                SearchUtils.Range positionRange = SearchUtils.rangeOfKeyword(positionName, position);
                if (positionRange != null) {
                    staffInfo.setPositionMatchStart(positionRange.getStart());
                    staffInfo.setPositionMatchEnd(positionRange.getEnd() + 1);
                }
            }
            staffInfoList.add(staffInfo);
        }
        cursor.close();
        return staffInfoList;
    }


    /**
     * These package-private variants run synchronously on the calling thread and return lists
     * instead of using callbacks.
     */
    List<SearchStaffInfo> searchStaff(String keyword) {
        return searchStaffFromDb(keyword, null, null);
    }

    List<SearchStaffInfo> searchStaffFromDepartment(String keyword, String departmentId) {
        if (TextUtils.isEmpty(departmentId))
            return new ArrayList<>();
        return searchStaffFromDb(keyword, departmentId, null);
    }

    /**
     * Note the parameter order (groupId, keyword), the reverse of the public asynchronous
     * overload.
     */
    List<SearchStaffInfo> searchStaffFromGroup(String groupId, String keyword) {
        return searchStaffFromDb(keyword, null, groupId, null, null, -1, -1);
    }

    public List<SearchStaffInfo> searchStaffInList(String keyword, List<String> ids) {
        if (ids == null || ids.size() == 0)
            return new ArrayList<>();
        return searchStaffFromDb(keyword, null, ids);
    }

    List<SearchStaffInfo> searchStaffFromDepartmentAndInList(String keyword, String departmentId, List<String> ids) {
        if (TextUtils.isEmpty(departmentId))
            return new ArrayList<>();
        if (ids == null || ids.size() == 0)
            return new ArrayList<>();
        return searchStaffFromDb(keyword, departmentId, ids);
    }

    /**
     * Unpaged, unfiltered form of the search below.
     */
    private List<SearchStaffInfo> searchStaffFromDb(String keyword, String departId, List<String> staffIds) {
        return searchStaffFromDb(keyword, departId, null, staffIds, null, -1, -1);
    }

    /**
     * Main local staff search. It matches name, alias and their pinyin forms, staff_no, email and,
     * for longer keywords, mobile and tel. Optional scopes add department, group and id filters,
     * and results are ordered by full name pinyin then uid.
     */
    private List<SearchStaffInfo> searchStaffFromDb(String keyword,
                                                    String departId, String groupId,
                                                    List<String> staffIds,
                                                    SearchFilter searchFilter,
                                                    int pageSize, int pageOffset) {
        List<SearchStaffInfo> searchStaffInfoList = new ArrayList<>();

        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchStaffFromDb db is not init");
            return searchStaffInfoList;
        }
        if (TextUtils.isEmpty(keyword))
            return searchStaffInfoList;
        String escapedKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapedKeyword))
            return searchStaffInfoList;
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();

        String sql;
        String additionSql = "";
        // As in the count query, the four-character threshold is measured on the escaped keyword,
        // so escape characters count toward it.
        if (escapedKeyword.length() >= 4) {
            additionSql += " OR t_staff.mobile LIKE '%?%' ESCAPE '/' OR t_staff.tel LIKE '%?%' ESCAPE '/'";
        }
        additionSql += " OR t_staff.email LIKE '?' ESCAPE '/'";
        if (TextUtils.isEmpty(groupId)) {
            sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_depart.name, t_staff.portrait_url , t_staff.executive_level, REPLACE(t_staff.name_pinyin_full,'|','') as full, t_staff.mobile, t_staff.email FROM t_staff LEFT JOIN t_depart ON depart_id = t_depart.uid WHERE ( t_staff.name LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/' "
                    + "OR t_staff.alias LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/' OR t_staff.staff_no = '?'"
                    + additionSql + ") ";
        } else {
            // In the group variant galias sits at index 7 and pushes mobile and email back. The
            // loop reads only indexes 0 to 5 by position and galias by name, so both variants map
            // the same way.
            sql = "SELECT t_staff.uid, t_staff.name, t_staff.alias, t_depart.name, t_staff.portrait_url , t_staff.executive_level, REPLACE(t_staff.name_pinyin_full,'|','') as full, t_group_member.galias, t_staff.mobile, t_staff.email FROM t_staff LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid LEFT JOIN t_group_member ON t_staff.uid = t_group_member.staff_id WHERE ( t_staff.name LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/'"
                    + " OR t_staff.alias LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/' OR t_group_member.galias LIKE '%?%' ESCAPE '/' OR t_staff.staff_no = '?'"
                    + additionSql + ") ";
        }

        if (!TextUtils.isEmpty(departId)) {
            sql += "AND t_staff.depart_id IN (SELECT uid FROM t_depart WHERE depart_path like '%" + escapeSqlQuote(departId) + "%' )";
        }
        if (!TextUtils.isEmpty(groupId)) {
            sql += "AND t_group_member.group_id = '" + escapeSqlQuote(groupId) + "'";
        }
        if (staffIds != null && staffIds.size() > 0) {
            String staffIdSql = " AND t_staff.uid IN (";
            for (int i = 0; i < staffIds.size(); i++) {
                String id = escapeSqlQuote(staffIds.get(i));
                if (i != staffIds.size() - 1) {
                    staffIdSql += "'" + id + "', ";
                } else {
                    staffIdSql += "'" + id + "' ";
                }
            }
            staffIdSql += " )";
            sql += staffIdSql;
        }
        // 普通用户在搜索首页不显示访客
        if (TextUtils.isEmpty(departId) && TextUtils.isEmpty(groupId) && (staffIds == null || staffIds.size() == 0)) {
            StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
            if (myStaffInfo != null) {
                if (!UserType.VISITOR.equals(myStaffInfo.getUserType())) {
                    sql += "AND (t_staff.user_type = 0 OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends)))";
                } else {
                    sql += "AND t_staff.uid IN (SELECT uid FROM t_friends)";
                }
            }
        }
        // uid as the second key keeps rows with equal pinyin in a fixed order, which LIMIT and
        // OFFSET paging needs to avoid repeats or gaps between pages.
        sql += " ORDER BY full asc, t_staff.uid asc";
        if (pageSize != -1) {
            sql += " Limit " + pageSize + " Offset " + pageOffset;
        }

        Cursor cursor = db.rawQuery(sql.replace("?", escapedKeyword), null);
        SearchStaffInfo searchStaffInfo;
        while (cursor.moveToNext()) {
            searchStaffInfo = new SearchStaffInfo();
            searchStaffInfo.setId(cursor.getString(0));

            String name = cursor.getString(1);
            searchStaffInfo.setName(name);
            if (name != null) {
                // Highlighting uses the raw keyword, not the escaped one, because it is compared
                // with the stored text.
                SearchUtils.Range nameRange = SearchUtils.rangeOfKeyword(name, keyword);
                if (nameRange != null) {
                    searchStaffInfo.setNameMatchStart(nameRange.getStart());
                    searchStaffInfo.setNameMatchEnd(nameRange.getEnd() + 1);
                }
            }

            String alias = cursor.getString(2);
            String galias = null;
            // getColumnIndex returns -1 when the non-group query has no galias column.
            int galiasIndex = cursor.getColumnIndex("galias");
            if (galiasIndex != -1) {
                galias = cursor.getString(galiasIndex);
            }
            // A personal alias wins; the group alias is shown only when there is none.
            if (!TextUtils.isEmpty(alias)) {
                searchStaffInfo.setAlias(alias);
                SearchUtils.Range aliasRange = SearchUtils.rangeOfKeyword(alias, keyword);
                if (aliasRange != null) {
                    searchStaffInfo.setAliasMatchStart(aliasRange.getStart());
                    searchStaffInfo.setAliasMatchEnd(aliasRange.getEnd() + 1);
                }
            } else if (!TextUtils.isEmpty(galias)) {
                //没有备注使用群名片
                searchStaffInfo.setAlias(galias);
                SearchUtils.Range aliasRange = SearchUtils.rangeOfKeyword(galias, keyword);
                if (aliasRange != null) {
                    searchStaffInfo.setAliasMatchStart(aliasRange.getStart());
                    searchStaffInfo.setAliasMatchEnd(aliasRange.getEnd() + 1);
                }
            }

            // A start still at -1 here is rewritten to -2; any other value is kept.
            if (searchStaffInfo.getNameMatchStart() == -1) {
                searchStaffInfo.setNameMatchStart(-2);
            }
            if (searchStaffInfo.getAliasMatchStart() == -1) {
                searchStaffInfo.setAliasMatchStart(-2);
            }

            searchStaffInfo.setDepartName(cursor.getString(3));
            searchStaffInfo.setPortraitUrl(cursor.getString(4));
            searchStaffInfo.setExecutive(cursor.getInt(5) == 1);
            if (searchFilter == null || searchFilter.filter(searchStaffInfo)) {
                searchStaffInfoList.add(searchStaffInfo);
            }
        }
        cursor.close();
        return searchStaffInfoList;
    }

    public void searchStaffAndFileRobotFromDb(final String keyword, final String fileRobotId, final int pageSize, final int pageOffset, final SimpleResultCallback<List<SearchStaffInfo>> callback) {

        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<SearchStaffInfo> searchStaffInfoList = searchStaffAndFileRobotFromDb(keyword, fileRobotId, pageSize, pageOffset);
                callback.onSuccess(searchStaffInfoList);
            }
        });

    }

    /**
     * 根据keyword的类型调取服务器数据.
     * <p>
     * 1. 搜索内容含有中文，调取姓名
     * 2. 搜索内容为数字，长度大于3且不超过11，调取手机号；否则调取姓名。
     * 3. 搜索内容为email，调取email.
     * 4. 搜索内容含有英文等字符，调取姓名.
     *
     * @param keyword          关键字.
     * @param includeFileRobot 关键字匹配时是否追加文件传输助手.
     * @param pageSize
     * @param pageOffset
     * @param callback         回调.
     */
    public void searchStaffByKeywordFromServer(String keyword, final boolean includeFileRobot, final int pageSize, final int pageOffset, final SimpleResultCallback<List<SearchStaffInfo>> callback) {
        // Chooses the server endpoint from the keyword's form. Example: "1234" and "12345678901"
        // go to the mobile search, which falls back to name search when empty; "123" and a
        // 12-digit number go to name search. A keyword that none of the checks accept sends no
        // request and never calls back.
        final String keywordFinal = keyword;
        final SimpleResultCallback<List<SearchStaffInfo>> localCallback = new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> staffInfoList) {
                // When robot inclusion is asked for and the keyword is a substring of this fixed
                // escaped text literal, an entry carrying only the configured file-transfer robot
                // id is appended. An unconfigured id adds nothing.
                if (includeFileRobot && !TextUtils.isEmpty(keywordFinal) && "\u6587\u4ef6\u4f20\u8f93\u52a9\u624b".contains(keywordFinal)) {
                    String robotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
                    if (!TextUtils.isEmpty(robotId)) {
                        SearchStaffInfo fileRobot = new SearchStaffInfo();
                        fileRobot.setId(robotId);
                        staffInfoList.add(fileRobot);
                    }
                }

                if (callback != null) {
                    callback.onSuccessOnUiThread(staffInfoList);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);

                if (callback != null) {
                    callback.onFailOnUiThread(errorCode);
                }
            }
        };

        // Classification and the request start on ThreadManager's work thread, not on the task's
        // work handler.
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                if (ReUtil.isContainChinese(keyword)) {
                    searchStaffFromServerByName(keyword, localCallback);
                } else if (ReUtil.isNumber(keyword)) {
                    if (keyword.length() > 3 && keyword.length() <= 11) {
                        searchStaffFromServerByMobile(keyword, localCallback);
                    } else {
                        searchStaffFromServerByName(keyword, localCallback);
                    }
                } else if (ReUtil.isEmail(keyword)) {
                    searchStaffFromServerByEmail(keyword, localCallback);
                } else if (ReUtil.isContainEnglishEtc(keyword)) {
                    searchStaffFromServerByName(keyword, localCallback);
                }
            }
        });
    }

    /**
     * 服务端根据姓名搜索员工信息.
     *
     * @param keyword  关键字
     * @param callback 回调
     */
    public void searchStaffFromServerByName(String keyword, final SimpleResultCallback<List<SearchStaffInfo>> callback) {

        // Name search through postByTag. callback must not be null, and an empty or null answer
        // gives an empty list.
        SearchKeywordBody body = new SearchKeywordBody();
        List<String> keywords = new ArrayList<>();
        keywords.add(keyword);
        body.setKeywords(keywords);
        Gson gson = new Gson();
        String searchStaffParams = gson.toJson(body);
        taskDispatcher.getHttpClientHelper().postByTag(STAFF_SEARCH, searchStaffParams, new HttpClientHelper.ResultCallback<List<SearchStaffKeywordRepo>>() {
            @Override
            public void onSuccess(List<SearchStaffKeywordRepo> searchStaffKeywordRepos) {
                List<SearchStaffInfo> searchStaffInfos = new ArrayList<>();
                if (searchStaffKeywordRepos != null && !searchStaffKeywordRepos.isEmpty()) {
                    searchStaffInfos = convertSearchStaffInfoFromSearchKeywordRepo(searchStaffKeywordRepos);
                }
                callback.onSuccess(searchStaffInfos);
            }

            @Override
            public void onFail(RceErrorCode errorCode, List<SearchStaffKeywordRepo> searchStaffKeywordRepos) {
                RLog.i(TAG, "errorCode = " + errorCode);
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * 根据手机号查找联系人信息.
     *
     * @param keyword  关键字.
     * @param callback 回调.
     */
    private void searchStaffFromServerByMobile(String keyword, final SimpleResultCallback<List<SearchStaffInfo>> callback) {

        // Partial-match mobile search. An empty result is retried as a name search with the same
        // callback, so the caller gets a single answer either way.
        SearchKeywordBody body = new SearchKeywordBody();
        List<String> keywords = new ArrayList<>();
        keywords.add(keyword);
        body.setKeywords(keywords);
        body.setPartialMatch(true);
        Gson gson = new Gson();
        String searchStaffParams = gson.toJson(body);
        taskDispatcher.getHttpClientHelper().post(STAFF_MOBILE_SEARCH, searchStaffParams, new HttpClientHelper.ResultCallback<List<SearchStaffKeywordRepo>>() {
            @Override
            public void onSuccess(List<SearchStaffKeywordRepo> searchStaffKeywordRepos) {
                if (searchStaffKeywordRepos != null && !searchStaffKeywordRepos.isEmpty()) {
                    List<SearchStaffInfo> searchStaffInfos = convertSearchStaffInfoFromSearchKeywordRepo(searchStaffKeywordRepos);
                    callback.onSuccess(searchStaffInfos);
                } else {
                    searchStaffFromServerByName(keyword, callback);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode, List<SearchStaffKeywordRepo> searchStaffKeywordRepos) {
                RLog.i(TAG, "errorCode = " + errorCode);
                callback.onFail(errorCode);
            }
        });

    }

    /**
     * 根据email查找联系人信息.
     *
     * @param keyword  关键字.
     * @param callback 回调.
     */
    private void searchStaffFromServerByEmail(String keyword, final SimpleResultCallback<List<SearchStaffInfo>> callback) {

        // Email search with partial matching turned off. An empty or null answer gives an empty
        // list.
        SearchKeywordBody body = new SearchKeywordBody();
        List<String> keywords = new ArrayList<>();
        keywords.add(keyword);
        body.setKeywords(keywords);
        body.setPartialMatch(false);
        Gson gson = new Gson();
        String searchStaffParams = gson.toJson(body);
        taskDispatcher.getHttpClientHelper().post(STAFF_EMAIL_SEARCH, searchStaffParams, new HttpClientHelper.ResultCallback<List<SearchStaffKeywordRepo>>() {
            @Override
            public void onSuccess(List<SearchStaffKeywordRepo> searchStaffKeywordRepos) {
                List<SearchStaffInfo> searchStaffInfos = new ArrayList<>();
                if (searchStaffKeywordRepos != null && !searchStaffKeywordRepos.isEmpty()) {
                    searchStaffInfos = convertSearchStaffInfoFromSearchKeywordRepo(searchStaffKeywordRepos);
                }
                callback.onSuccess(searchStaffInfos);
            }

            @Override
            public void onFail(RceErrorCode errorCode, List<SearchStaffKeywordRepo> searchStaffKeywordRepos) {
                RLog.i(TAG, "errorCode = " + errorCode);
                callback.onFail(errorCode);

            }
        });
    }

    /**
     * 将服务器返回对象SearchKeywordRepo 转换为 SearchStaffInfo对象.
     *
     * @param searchStaffKeywordRepos
     */
    private List<SearchStaffInfo> convertSearchStaffInfoFromSearchKeywordRepo(List<SearchStaffKeywordRepo> searchStaffKeywordRepos) {
        // Same conversion as for position results: the highlight end is stored as getEnd() + 1,
        // the executive flag comes from == 1, and the organisation path list is never null.
        List<SearchStaffInfo> searchStaffInfos = new ArrayList<>();
        for (SearchStaffKeywordRepo repo : searchStaffKeywordRepos) {
            SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
            searchStaffInfo.setId(repo.getId());
            searchStaffInfo.setName(repo.getName());
            searchStaffInfo.setPortraitUrl(repo.getPortraitUrl());

            SearchUtils.Range nameRange = SearchUtils.rangeOfKeyword(repo.getName(), repo.getKeyword());
            if (nameRange != null) {
                searchStaffInfo.setNameMatchStart(nameRange.getStart());
                searchStaffInfo.setNameMatchEnd(nameRange.getEnd() + 1);
            }
            searchStaffInfo.setExecutive((repo.getIsExecutive() == 1));

            List<SearchStaffKeywordRepo.OrgPathBean> orgPathBeans = repo.getOrgPathBeanList();
            List<OrganizationPathInfo> organizations = new ArrayList<>();
            if (orgPathBeans != null && !orgPathBeans.isEmpty()) {
                for (SearchStaffKeywordRepo.OrgPathBean pathBean : orgPathBeans) {
                    OrganizationPathInfo organizationPathInfo = new OrganizationPathInfo();
                    organizationPathInfo.setId(pathBean.getId());
                    organizationPathInfo.setName(pathBean.getName());

                    organizations.add(organizationPathInfo);
                }
            }
            searchStaffInfo.setOrganizationPathInfoList(organizations);
            searchStaffInfos.add(searchStaffInfo);
        }
        return searchStaffInfos;

    }


    public void searchALLStaffAndFileRobotFromDb(final String keyword, final String robotId, final Callback callback) {
        // Total of staff and file-robot matches, computed on the work handler; callback must not
        // be null.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                int searchResult = searchStaffAndFileCount(keyword, robotId);
                callback.onSuccess(searchResult);
            }
        });
    }

    private int searchStaffAndFileCount(String keyword, String robotId) {
        // The count SQL is a UNION ALL of two single-row counts, so the loop adds the staff count
        // and the robot count, which is 0 or 1 for the one robot id.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchStaffAndFileRobotFromDb db is not init");
            return 0;
        }
        if (TextUtils.isEmpty(keyword))
            return 0;
        keyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(keyword))
            return 0;

        SQLiteDatabase dataBase = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = dataBase.rawQuery(getAllStaffCountSearchSql(keyword, robotId).replace("?", keyword), null);
        int result = 0;
        while (cursor.moveToNext()) {
            result += (int) cursor.getLong(0);
        }
        cursor.close();
        return result;
    }

    private List<SearchStaffInfo> searchStaffAndFileRobotFromDb(String keyword, String robotId, int pageSize, int pageOffset) {
        // Paged search that combines staff with the single robot row. Rows whose id is empty are
        // dropped. For robot rows the alias, executive and department columns are NULL, and getInt
        // on NULL gives 0, so robots are never marked executive.
        List<SearchStaffInfo> staffInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            return staffInfoList;
        }
        if (TextUtils.isEmpty(keyword))
            return staffInfoList;
        String escapedKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapedKeyword))
            return staffInfoList;

        SQLiteDatabase dataBase = taskDispatcher.getDbHelper().getReadableDatabase();
        String sql = getStaffSearchSql(escapedKeyword, robotId);
        sql += " Limit " + pageSize + " Offset " + pageOffset;
        Cursor cursor = dataBase.rawQuery(sql.replace("?", escapedKeyword), null);
        SearchStaffInfo staffInfo;
        while (cursor.moveToNext()) {
            staffInfo = new SearchStaffInfo();
            staffInfo.setId(cursor.getString(0));

            String name = cursor.getString(1);
            staffInfo.setName(name);
            if (name != null) {
                SearchUtils.Range nameRange = SearchUtils.rangeOfKeyword(name, keyword);
                if (nameRange != null) {
                    staffInfo.setNameMatchStart(nameRange.getStart());
                    staffInfo.setNameMatchEnd(nameRange.getEnd() + 1);
                }
            }

            staffInfo.setPortraitUrl(cursor.getString(2));
            String alias = cursor.getString(3);
            if (!TextUtils.isEmpty(alias)) {
                staffInfo.setAlias(alias);
                SearchUtils.Range aliasRange = SearchUtils.rangeOfKeyword(alias, keyword);
                if (aliasRange != null) {
                    staffInfo.setAliasMatchStart(aliasRange.getStart());
                    staffInfo.setAliasMatchEnd(aliasRange.getEnd() + 1);
                }
            }

            if (staffInfo.getNameMatchStart() == -1) {
                staffInfo.setNameMatchStart(-2);
            }
            if (staffInfo.getAliasMatchStart() == -1) {
                staffInfo.setAliasMatchStart(-2);
            }
            staffInfo.setExecutive(cursor.getInt(4) == 1);
            staffInfo.setDepartName(cursor.getString(5));
            if (!TextUtils.isEmpty(staffInfo.getId())) {
                staffInfoList.add(staffInfo);
            }
        }
        cursor.close();
        return staffInfoList;
    }

    private String getAllStaffCountSearchSql(String keyword, String robotId) {
        // Here the email clause also closes the WHERE's opening parenthesis, so the user-type rule
        // follows the ) and additionSql has to stay last inside the group.
        String sql;
        String additionSql = "";
        if (keyword.length() >= 4) {
            additionSql += " OR t_staff.mobile LIKE '%?%' ESCAPE '/' OR t_staff.tel LIKE '%?%' ESCAPE '/'";
        }
        additionSql += " OR t_staff.email LIKE '?' ESCAPE '/') ";
        sql = "SELECT count(*) FROM t_staff LEFT JOIN t_depart ON depart_id = t_depart.uid WHERE "
                + "(t_staff.name LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/'"
                + " OR t_staff.alias LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/' OR t_staff.staff_no = '?'" + additionSql;

        StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
        if (myStaffInfo != null) {
            if (!UserType.VISITOR.equals(myStaffInfo.getUserType())) {
                sql += "AND (t_staff.user_type = 0 OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends)))";
            } else {
                sql += "AND t_staff.uid IN (SELECT uid FROM t_friends)";
            }
        }
        // The robot count matches name and both pinyin columns anywhere, without the '$' prefix
        // used for staff, and only for the given robot id.
        sql += " union all SELECT count(*) FROM t_robot WHERE "
                + " (name LIKE '%?%' ESCAPE '/' OR name_pinyin_initial LIKE '%?%' ESCAPE '/' OR name_pinyin_full LIKE '%?%' ESCAPE '/')"
                + " AND uid = '" + escapeSqlQuote(robotId) + "'";
        return sql;
    }

    private String getStaffSearchSql(String keyword, String robotId) {
        // Builds the paged union of staff and robot rows with seven aligned columns. UNION, unlike
        // the UNION ALL in the count, removes duplicate rows. ORDER BY full applies to the
        // combined result.
        String sql;
        String additionSql = "";
        if (keyword.length() >= 4) {
            additionSql += " OR t_staff.mobile LIKE '%?%' ESCAPE '/' OR t_staff.tel LIKE '%?%' ESCAPE '/'";
        }
        additionSql += " OR t_staff.email LIKE '?' ESCAPE '/') ";
        sql = "SELECT t_staff.uid, t_staff.name, t_staff.portrait_url, t_staff.alias, t_staff.executive_level, t_depart.name,REPLACE(t_staff.name_pinyin_full,'|','') as full FROM t_staff LEFT JOIN t_depart ON depart_id = t_depart.uid WHERE "
                + "(t_staff.name LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_initial LIKE '%?%' ESCAPE '/' OR t_staff.name_pinyin_full LIKE '%$?%' ESCAPE '/' OR t_staff.alias LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_initial LIKE '%?%' ESCAPE '/' OR t_staff.alias_pinyin_full LIKE '%$?%' ESCAPE '/' OR t_staff.staff_no = '?'"
                + additionSql;
        StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
        if (myStaffInfo != null) {
            if (!UserType.VISITOR.equals(myStaffInfo.getUserType())) {
                sql += "AND (t_staff.user_type = 0 OR (t_staff.user_type = 1  AND t_staff.uid IN (SELECT uid FROM t_friends)))";
            } else {
                sql += "AND t_staff.uid IN (SELECT uid FROM t_friends)";
            }
        }
        sql += " union SELECT uid, name, portrait_url, null, null, null,REPLACE(name_pinyin_full,'|','') as full FROM t_robot WHERE "
                + " (name LIKE '%?%' ESCAPE '/' OR name_pinyin_initial LIKE '%?%' ESCAPE '/' OR name_pinyin_full LIKE '%?%' ESCAPE '/')"
                + " AND uid = '" + escapeSqlQuote(robotId) + "'";
        sql += " ORDER BY full asc";
        return sql;
    }

    public void searchRobotFromDB(final String keyword, final SimpleResultCallback<List<UserBasicInfo>> callback) {
        // Moves the search off the main thread. Called from any other thread, it runs
        // synchronously on that thread.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    searchRobotFromDBByKeyword(keyword, callback);
                }
            });
        } else {
            searchRobotFromDBByKeyword(keyword, callback);
        }
    }

    private void searchRobotFromDBByKeyword(String keyword, Callback<List<UserBasicInfo>> callback) {
        // When a callback is present it always gets a list, which is empty for a missing database
        // or an empty keyword. The conditions have no parentheses, so the three LIKEs are plain
        // alternatives over every t_robot row.
        List<UserBasicInfo> userBasicInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchRobotFromDB db is not init");
            if (callback != null) {
                callback.onSuccess(userBasicInfoList);
            }
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            if (callback != null) {
                callback.onSuccess(userBasicInfoList);
            }
            return;
        }
        keyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(keyword)) {
            if (callback != null) {
                callback.onSuccess(userBasicInfoList);
            }
            return;
        }

        // This local SQLiteDatabase is named taskDispatcher and hides the field for the rest of
        // the method.
        SQLiteDatabase taskDispatcher = this.taskDispatcher.getDbHelper().getWritableDatabase();
        String sql = "select uid, name, portrait_url, user_type from t_robot where "
                + " name like '%?%' ESCAPE '/' or name_pinyin_initial like '%?%' ESCAPE '/'"
                + " or name_pinyin_full like '%?%' ESCAPE '/' ";
        UserBasicInfo searchRobotInfo;
        Cursor cursor = taskDispatcher.rawQuery(sql.replace("?", keyword), null);
        while (cursor.moveToNext()) {
            searchRobotInfo = new UserBasicInfo();
            searchRobotInfo.setId(cursor.getString(0));
            String name = cursor.getString(1);
            searchRobotInfo.setName(name);
            searchRobotInfo.setPortraitUrl(cursor.getString(2));
            searchRobotInfo.setUserType(UserType.valueOf(cursor.getInt(3)));
            SearchUtils.Range nameRange = SearchUtils.rangeOfKeyword(name, keyword);
            if (nameRange != null) {
                searchRobotInfo.setMatchStart(nameRange.getStart());
                searchRobotInfo.setMatchEnd(nameRange.getEnd() + 1);
            }
            userBasicInfoList.add(searchRobotInfo);
        }
        cursor.close();
        if (callback != null) {
            callback.onSuccess(userBasicInfoList);
        }
    }

    private void saveDeletedStaff(StaffInfo staffInfo) {
        // Stores a deleted staff's name and portraits. bindString rejects null on Android, so all
        // four values must be non-null; an exception propagates after the finally block rolls
        // back.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveDeletedStaff db is not init");
            return;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        String sql = "INSERT OR REPLACE INTO t_deleted_user(uid, name, portrait_url, portrait_big_url) VALUES(?, ?, ?, ?)";
        SQLiteStatement statement = database.compileStatement(sql);
        try {
            statement.clearBindings();
            statement.bindString(1, staffInfo.getId());
            statement.bindString(2, staffInfo.getName());
            statement.bindString(3, staffInfo.getPortraitUrl());
            statement.bindString(4, staffInfo.getPortraitBigUrl());
            statement.executeInsert();
            database.setTransactionSuccessful();
        } finally {
            statement.close();
            database.endTransaction();
        }
    }

    public void saveDiffStaff(InternalStaffList staffList) {
        // Saves the changed staff and then records the list's timestamp as the STAFF version, even
        // when the list is empty, so the next diff starts from it.
        if (staffList == null) {
            return;
        }
        List<StaffInfo> staffInfoList = staffList.getStaffInfoList();
        if (staffInfoList != null && staffInfoList.size() > 0) {
            saveDiffStaff(staffInfoList);
            RceLog.i(TAG, "Load testing - STAFF_DIFF - storage - onFinish.");
        }
        VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.STAFF, staffList.getTimestamp());
    }

    private void saveDiffStaff(List<StaffInfo> staffInfoList) {
        // Applies a staff diff in one transaction. Deleted staff are copied to t_deleted_user and
        // removed from t_staff and t_fav_contact; the others are upserted in full. Parameter
        // positions differ from saveStaffInfoToDb: duty pinyin is at 24 and 25, extra at 26 and
        // staff_no at 27, while 14 and 15 (alias pinyin) are never bound and so stored as NULL.
        // Any exception propagates, and the finally block closes all four statements and rolls
        // back.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveDiffStaff db is not init");
            return;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        String sql = "INSERT OR REPLACE INTO t_staff(uid, email, name, mobile, tel, portrait_url, portrait_big_url, depart_id, company_id, duty, version, " +
                "name_pinyin_initial, name_pinyin_full, alias_pinyin_initial, alias_pinyin_full,supervisor_id,user_type, supervisor_name,state, executive_level, " +
                "int_p1, int_p2, vchar_p3, duty_pinyin_initial, duty_pinyin_full, extra, staff_no) VALUES" +
                " (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        SQLiteStatement statement = database.compileStatement(sql);
        SQLiteStatement userDeletedStatement = database.compileStatement("INSERT OR REPLACE INTO t_deleted_user(uid, name, portrait_url, portrait_big_url) VALUES(?, ?, ?, ?)");
        SQLiteStatement userDeleteStatuement = database.compileStatement("DELETE FROM t_staff WHERE uid = ?");
        SQLiteStatement favContactDeleteStatement = database.compileStatement("DELETE FROM t_fav_contact WHERE contact_id = ?");
        try {
        for (StaffInfo info : staffInfoList) {
            // The deleted record is archived before the t_staff row is removed, so
            // getStaffInfoFromDB can still return it through its t_deleted_user fallback.
            if (info.isDeleted()) {
                userDeletedStatement.clearBindings();
                userDeletedStatement.bindString(1, info.getId());
                userDeletedStatement.bindString(2, info.getName());
                userDeletedStatement.bindString(3, info.getPortraitUrl());
                userDeletedStatement.bindString(4, info.getPortraitBigUrl());
                userDeletedStatement.executeInsert();
                userDeleteStatuement.clearBindings();
                userDeleteStatuement.bindString(1, info.getId());
                userDeleteStatuement.executeUpdateDelete();
                favContactDeleteStatement.clearBindings();
                favContactDeleteStatement.bindString(1, info.getId());
                favContactDeleteStatement.executeUpdateDelete();
            } else {
                // Clearing matters here because the statement is reused and parameter 27 is bound
                // only when staffNo is non-null.
                statement.clearBindings();
                statement.bindString(1, info.getId());
                statement.bindString(2, info.getEmail());
                statement.bindString(3, info.getName());
                statement.bindString(4, info.getMobile());
                statement.bindString(5, info.getTel());
                statement.bindString(6, info.getPortraitUrl());
                statement.bindString(7, info.getPortraitBigUrl());
                statement.bindString(8, TextUtils.isEmpty(info.getDepart_id()) ? "0" : info.getDepart_id());
                statement.bindString(9, info.getCompanyId());
                statement.bindString(10, info.getDuty_name());
                statement.bindLong(11, info.getVersion());
                statement.bindString(12, TextUtils.isEmpty(info.getName_keyword_initial()) ?
                        SearchUtils.initialSearchableString(info.getName()) : info.getName_keyword_initial());
                statement.bindString(13, TextUtils.isEmpty(info.getName_keyword_full()) ?
                        SearchUtils.fullSearchableString(info.getName()) : info.getName_keyword_full());
                statement.bindString(16, TextUtils.isEmpty(info.getSupervisorId()) ? "" : info.getSupervisorId());
                statement.bindLong(17, info.getUserType().getValue());
                statement.bindString(18, !TextUtils.isEmpty(info.getSupervisorName()) ? info.getSupervisorName() : "");
                statement.bindLong(19, info.getState());
                statement.bindLong(20, info.isExecutive() ? 1 : 0);
                statement.bindLong(21, info.getInt_p1());
                statement.bindLong(22, info.getInt_p2());
                statement.bindString(23, info.getVchar_p3());
                statement.bindString(24, TextUtils.isEmpty(info.getDuty_keyword_initial()) ?
                        SearchUtils.initialSearchableString(info.getDuty_name()) : info.getDuty_keyword_initial());
                statement.bindString(25, TextUtils.isEmpty(info.getDuty_keyword_full()) ?
                        SearchUtils.fullSearchableString(info.getDuty_name()) : info.getDuty_keyword_full());
                statement.bindString(26, info.getExtra());
                String staffNo = info.getStaffNo();
                if (staffNo != null) {
                    statement.bindString(27, staffNo);
                }

                statement.executeInsert();
            }
        }
            database.setTransactionSuccessful();
        } finally {
            userDeleteStatuement.close();
            userDeletedStatement.close();
            favContactDeleteStatement.close();
            statement.close();
            database.endTransaction();
        }
    }

    /**
     * 更新数据库中已存在的员工信息.
     *
     * @param staffInfo
     */
    private void updateStaffInfo(StaffInfo staffInfo) {
        // Updates an existing row only: getStaffInfoFromDB must return something first, and a
        // t_deleted_user record also passes but then no t_staff row changes. There are two
        // statement shapes. With a contact alias, alias pinyin takes 23 and 24, staff_no 25 and
        // uid 26; without one, staff_no is 23 and uid 24. The alias column itself is not written.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "updateStaffInfo db is not init");
            return;
        }
        StaffInfo currentInfo = getStaffInfoFromDB(staffInfo.getId());
        if (currentInfo == null) return;
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        String sql = "UPDATE t_staff SET email = ?, name = ?, mobile = ?, tel = ?, portrait_url = ?, portrait_big_url = ?, depart_id = ?, company_id = ?, duty = ?, version = ?,"
                + " name_pinyin_initial = ?, name_pinyin_full = ?, supervisor_id = ?, user_type = ?, supervisor_name = ?, state = ?, executive_level = ?, int_p1 = ?, int_p2 = ?,"
                + " vchar_p3 = ?, duty_pinyin_initial = ?, duty_pinyin_full = ?, staff_no = ? where uid = ? ";
        if (!TextUtils.isEmpty(staffInfo.getContactAlias())) {
            sql = "UPDATE t_staff SET email = ?, name = ?, mobile = ?, tel = ?, portrait_url = ?, portrait_big_url = ?, depart_id = ?, company_id = ?, duty = ?, version = ?,"
                    + " name_pinyin_initial = ?, name_pinyin_full = ?, supervisor_id = ?, user_type = ?, supervisor_name = ?, state = ?, executive_level = ?, int_p1 = ?, int_p2 = ?,"
                    + " vchar_p3 = ?, duty_pinyin_initial = ?, duty_pinyin_full = ?, alias_pinyin_initial = ?, alias_pinyin_full = ?, staff_no = ? where uid = ? ";
        }
        database.beginTransaction();
        SQLiteStatement statement = database.compileStatement(sql);
        try {
        statement.clearBindings();
        statement.bindString(1, staffInfo.getEmail());
        statement.bindString(2, staffInfo.getName());
        statement.bindString(3, staffInfo.getMobile());
        statement.bindString(4, staffInfo.getTel());
        statement.bindString(5, staffInfo.getPortraitUrl());
        statement.bindString(6, staffInfo.getPortraitBigUrl());
        statement.bindString(7, TextUtils.isEmpty(staffInfo.getDepart_id()) ? "0" : staffInfo.getDepart_id());
        statement.bindString(8, staffInfo.getCompanyId());
        statement.bindString(9, staffInfo.getDuty_name());
        statement.bindLong(10, staffInfo.getVersion());
        statement.bindString(11, TextUtils.isEmpty(staffInfo.getName_keyword_initial()) ?
                SearchUtils.initialSearchableString(staffInfo.getName()) : staffInfo.getName_keyword_initial());
        statement.bindString(12, TextUtils.isEmpty(staffInfo.getName_keyword_full()) ?
                SearchUtils.fullSearchableString(staffInfo.getName()) : staffInfo.getName_keyword_full());
        statement.bindString(13, TextUtils.isEmpty(staffInfo.getSupervisorId()) ? "" : staffInfo.getSupervisorId());
        statement.bindLong(14, staffInfo.getUserType().getValue());
        statement.bindString(15, !TextUtils.isEmpty(staffInfo.getSupervisorName()) ? staffInfo.getSupervisorName() : "");
        statement.bindLong(16, staffInfo.getState());
        statement.bindLong(17, staffInfo.isExecutive() ? 1 : 0);
        statement.bindLong(18, staffInfo.getInt_p1());
        statement.bindLong(19, staffInfo.getInt_p2());
        statement.bindString(20, staffInfo.getVchar_p3());
        statement.bindString(21, TextUtils.isEmpty(staffInfo.getDuty_keyword_initial()) ?
                SearchUtils.initialSearchableString(staffInfo.getDuty_name()) : staffInfo.getDuty_keyword_initial());
        statement.bindString(22, TextUtils.isEmpty(staffInfo.getDuty_keyword_full()) ?
                SearchUtils.fullSearchableString(staffInfo.getDuty_name()) : staffInfo.getDuty_keyword_full());
        if (TextUtils.isEmpty(staffInfo.getContactAlias())) {
            statement.bindString(24, staffInfo.getId());
            if (staffInfo.getStaffNo() != null) {
                statement.bindString(23, staffInfo.getStaffNo());
            }
        } else {
            statement.bindString(23, SearchUtils.initialSearchableString(staffInfo.getContactAlias()));
            statement.bindString(24, SearchUtils.fullSearchableString(staffInfo.getContactAlias()));
            statement.bindString(26, staffInfo.getId());
            if (staffInfo.getStaffNo() != null) {
                statement.bindString(25, staffInfo.getStaffNo());
            }
        }
            // An exception is logged and swallowed. setTransactionSuccessful still runs in
            // finally, which commits only what actually executed.
            statement.executeUpdateDelete();
        } catch (Exception e) {
            Log.e("updateStaffInfo", "exception", e);
        } finally {
            statement.close();
            database.setTransactionSuccessful();
            database.endTransaction();
        }

    }

    /**
     * 保存机器人信息到本地
     *
     * @param userBasicInfo
     */
    private void saveRobotInfoToDB(UserBasicInfo userBasicInfo) {
        // Upserts the robot with pinyin search forms of its name, which searchRobotFromDB and the
        // staff-and-robot search query against.
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveRobotInfoToDB db is not init");
            return;
        }
        SQLiteDatabase database = taskDispatcher.getDbHelper().getWritableDatabase();
        database.beginTransaction();
        String sql = "INSERT OR REPLACE INTO t_robot(uid, name, portrait_url, user_type,name_pinyin_initial,name_pinyin_full) VALUES(?, ?, ?, ?, ?, ?)";
        SQLiteStatement statement = database.compileStatement(sql);
        statement.bindString(1, userBasicInfo.getId());
        statement.bindString(2, userBasicInfo.getName());
        statement.bindString(3, userBasicInfo.getPortraitUrl());
        statement.bindLong(4, userBasicInfo.getUserType().getValue());
        statement.bindString(5, SearchUtils.initialSearchableString(userBasicInfo.getName()));
        statement.bindString(6, SearchUtils.fullSearchableString(userBasicInfo.getName()));
        statement.executeInsert();
        statement.close();
        database.setTransactionSuccessful();
        database.endTransaction();
    }


    /**
     * 从服务器获取联系人列表.
     *
     * @param ids id列表.
     * @param callback 回调.
     */
    public void getBatchStaffInfoFromServer(List<String> ids, final Callback<List<StaffInfo>> callback) {
        // POSTs the ids to the batch endpoint. On a non-empty result the full alias list is
        // fetched, matching aliases are copied onto the returned staff, the staff are saved as a
        // diff, and the callback gets the list; an alias failure still saves and succeeds. A null
        // or empty result fails with UNKNOWN, and that path does not check callback for null.
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        taskDispatcher.getHttpClientHelper().post(STAFF_BATCH, params, new HttpClientHelper.Callback<InternalStaffList>() {
            @Override
            public void onSuccess(InternalStaffList staffList) {
                if (staffList != null && staffList.getStaffInfoList() != null
                        && staffList.getStaffInfoList().size() > 0) {
                    getStaffAliasListFromServer(null, new SimpleResultCallback<List<StaffAliasInfo>>() {

                        @Override
                        public void onSuccessOnUiThread(List<StaffAliasInfo> aliasInfoList) {
                            if (aliasInfoList != null && aliasInfoList.size() > 0) {
                                for (StaffAliasInfo aliasInfo : aliasInfoList) {
                                    if (aliasInfo == null) {
                                        continue;
                                    }
                                    for (StaffInfo staffInfo : staffList.getStaffInfoList()) {
                                        if (staffInfo == null) {
                                            continue;
                                        }
                                        if (staffInfo.getId().equals(aliasInfo.getId())) {
                                            staffInfo.setContactAlias(aliasInfo.getAlias());
                                            break;
                                        }
                                    }
                                }
                            }
                            saveDiffStaff(staffList.getStaffInfoList());
                            // Runs after saveDiffStaff because its OR REPLACE rewrites the rows
                            // without an alias value; writing the aliases again restores them.
                            updateStaffAliasToDB(aliasInfoList);
                            if (callback != null)
                                callback.onSuccess(transferPortraits(staffList.getStaffInfoList()));
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode errorCode) {
                            super.onFailOnUiThread(errorCode);
                            saveDiffStaff(staffList.getStaffInfoList());
                            if (callback != null)
                                callback.onSuccess(transferPortraits(staffList.getStaffInfoList()));
                        }
                    });
                } else {
                    callback.onFail(RceErrorCode.UNKNOWN);
                }
            }

            @Override
            public void onFail(RceErrorCode code) {
                if (null != callback)
                    callback.onFail(code);
            }
        });
    }

    /**
     * 无权限获取用户信息时, 通过批量接口获取用户信息
     *
     * @param uid
     * @param callback
     */
    private void getStaffInfoAsRestricted(final String uid, final SimpleResultCallback<StaffInfo> callback) {
        // Fallback when single-staff access is not permitted: asks the batch endpoint for the one
        // id and returns the first record. An empty result leads to no callback.
        List<String> ids = new ArrayList<>();
        ids.add(uid);
        getBatchStaffInfoFromServer(ids, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfoList) {
                if (staffInfoList == null || staffInfoList.size() <= 0) {
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(transferPortrait(staffInfoList.get(0)));
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    public void searchStaffInfoByExtra3(String extra3, SimpleResultCallback<List<StaffInfo>> callback) {
        // callback is required even for the empty-argument failure. Results come from exact
        // vchar_p3 matches on the work handler.
        if (TextUtils.isEmpty(extra3)) {
            callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<StaffInfo> staffInfoList = getContactsByExtra3FromDB(extra3);
                if (callback != null) {
                    callback.onSuccess(transferPortraits(staffInfoList));
                }
            }
        });
    }

    private List<StaffInfo> getContactsByExtra3FromDB(String extra3) {
        // Exact match on vchar_p3, written as a quoted literal after DbHelper.sqliteEscape. Rows
        // are mapped here rather than by mapperToStaffInfo because this SELECT has no staff_no
        // column.
        List<StaffInfo> staffInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getContactsByExtra3FromDB db is not init");
            return staffInfoList;
        }
        if (TextUtils.isEmpty(extra3)) {
            return staffInfoList;
        }
        String querySql = "SELECT t_staff.uid,\n"
                + "       t_staff.email,\n"
                + "       t_staff.name,\n"
                + "       t_staff.mobile,\n"
                + "       t_staff.tel,\n"
                + "       t_staff.portrait_url,\n"
                + "       t_staff.portrait_big_url,\n"
                + "       t_staff.depart_id,\n"
                + "       t_staff.company_id,\n"
                + "       t_staff.duty,\n"
                + "       t_staff.version,\n"
                + "       t_staff.user_type,\n"
                + "       t_depart.depart_path,\n"
                + "       t_depart.manager_id, \n"
                + "       t_depart.name AS depart_name,\n"
                + "       t_staff.alias,\n"
                + "       t_staff.supervisor_id,\n"
                + "       t_staff.supervisor_name,\n"
                + "       t_staff.int_p1,\n"
                + "       t_staff.int_p2,\n"
                + "       t_staff.vchar_p3,\n"
                + "       t_staff.executive_level,\n"
                + "       t_staff.extra\n"
                + "FROM t_staff\n"
                + "LEFT JOIN t_depart ON t_staff.depart_id = t_depart.uid\n"
                + "LEFT JOIN t_fav_contact ON t_staff.uid = t_fav_contact.contact_id \n"
                + "WHERE t_staff.vchar_p3 = '"
                + DbHelper.sqliteEscape(extra3) + "'";
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(querySql, null);
        StaffInfo staffInfo;
        while (cursor.moveToNext()) {
            staffInfo = new StaffInfo();
            staffInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
            staffInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            staffInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            staffInfo.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            staffInfo.setTel(cursor.getString(cursor.getColumnIndex("tel")));
            staffInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
            staffInfo.setPortraitBigUrl(cursor.getString(cursor.getColumnIndex("portrait_big_url")));
            staffInfo.setDepart_id(cursor.getString(cursor.getColumnIndex("depart_id")));
            staffInfo.setCompanyId(cursor.getString(cursor.getColumnIndex("company_id")));
            staffInfo.setManagerId(cursor.getString(cursor.getColumnIndex("manager_id")));
            staffInfo.setDepart_name(cursor.getString(cursor.getColumnIndex("depart_name")));
            staffInfo.setDuty_name(cursor.getString(cursor.getColumnIndex("duty")));
            staffInfo.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
            staffInfo.setUserType(UserType.valueOf(cursor.getInt(cursor.getColumnIndex("user_type"))));
            staffInfo.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
            staffInfo.setContactAlias(cursor.getString(cursor.getColumnIndex("alias")));
            staffInfo.setSupervisorId(cursor.getString(cursor.getColumnIndex("supervisor_id")));
            staffInfo.setSupervisorName(cursor.getString(cursor.getColumnIndex("supervisor_name")));
            staffInfo.setInt_p1(cursor.getInt(cursor.getColumnIndex("int_p1")));
            staffInfo.setInt_p2(cursor.getInt(cursor.getColumnIndex("int_p2")));
            staffInfo.setVchar_p3(cursor.getString(cursor.getColumnIndex("vchar_p3")));
            staffInfo.setExecutive(cursor.getInt(cursor.getColumnIndex("executive_level")) == 1);
            staffInfo.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
            staffInfoList.add(staffInfo);
        }
        cursor.close();
        return transferPortraits(staffInfoList);
    }

    private void diffStaff(long serviceVersion, final Callback<List<StaffInfo>> callback) {
    }

    /**
     * Always reports zero items for this task's sync step.
     */
    @Override
    public int onSyncDataCount(UserType userType) {
        return 0;
    }

    /**
     * Does nothing, so the callback passed in is never invoked.
     */
    @Override
    public void onPrepareSyncData(UserType userType, final SyncDataResultCallback callback) {
    }

    /*********************  订阅通知事件  ************************/
    private List<StarContactChangedObserver> starContactChangedObservers;
    /**
     * Both observer lists are created in onInit and are plain ArrayLists with no locking.
     */
    private List<StaffChangedObserver> staffChangedObservers;

    public interface StaffChangedObserver extends ITaskObserver {
        void onChanged(StaffInfo staffInfo);
    }

    public interface StarContactChangedObserver extends ITaskObserver {
        void onStarContactChanged();
    }

    /**
     * Calls each observer in registration order on the calling thread. An observer that adds or
     * removes observers during the loop makes the ArrayList iterator throw.
     */
    public void onStarContactChanged() {
        for (StarContactChangedObserver o : starContactChangedObservers) {
            o.onStarContactChanged();
        }
    }

    /**
     * 添加星标联系人改变观察者
     * @param observer StarContactChangedObserver.
     */
    public void addStarContactChangedObserver(StarContactChangedObserver observer) {
        // Registration before onInit is silently ignored.
        if (starContactChangedObservers == null) return;
        starContactChangedObservers.add(observer);
    }

    /**
     * 移除星标联系人改变观察者
     * @param observer StarContactChangedObserver.
     */
    public void removeStarContactChangedObserver(StarContactChangedObserver observer) {
        // No null guard, so this throws if called before onInit.
        starContactChangedObservers.remove(observer);
    }

    public void addStaffChangedObserverObserver (StaffChangedObserver observer) {
        staffChangedObservers.add(observer);
    }

    public void removeStaffChangedObserver (StaffChangedObserver observer) {
        staffChangedObservers.remove(observer);
    }

    /**
     * Returns its argument unchanged, null included; every result path in this class passes
     * through it or transferPortraits.
     */
    private StaffInfo transferPortrait(StaffInfo staffInfo) {
        return staffInfo;
    }

    /**
     * Turns null into an empty string so that Uri.parse in updateStaffAliasToChatsList always gets
     * a string.
     */
    private String transferPortraitBase(String portrait) {
        if (portrait == null) return "";
        return portrait;
    }

    // 转义拼接进 SQL 字符串常量中的单引号
    private static String escapeSqlQuote(String value) {
        // Doubles each single quote for use inside a '...' literal. null stays null and would be
        // concatenated as the text null.
        if (value == null) return null;
        return value.replace("'", "''");
    }



    /**
     * Keeps a most-recent-first list of "id;;name" strings in MMKV. An identical entry is moved to
     * the front rather than duplicated, and the list is capped at 100 by dropping the oldest.
     * Example: stored B, A and saving A gives A, B. A changed name counts as a different entry, so
     * the old one stays in the list.
     */
    public void saveLatelyContact(String searchItemIdName, StaffInfo staffInfo) { //用户id;;用户name
        String idName = staffInfo.getId() + ";;" + staffInfo.getName();
        List<String> array = JSON.parseArray(MMKVUtils.decodeString(searchItemIdName, LATELY_CONTACT), String.class);
        LinkedList<String> contacts;
        if (array != null) {
            contacts = new LinkedList<>(array);
            contacts.remove(idName);
        } else {
            contacts = new LinkedList<>();
        }
        contacts.addFirst(idName);
        // Each call adds at most one entry, so one removeLast is enough to hold the cap.
        if (contacts.size() > 100) contacts.removeLast();
        MMKVUtils.encode(searchItemIdName, LATELY_CONTACT, JSON.toJSONString(contacts));
    }

    public List<String> getLatelyContact(String searchItemIdName) {
        // Returns the stored list only when the value is a JSON array; anything else, and any
        // exception, gives null.
        try {
            String latelyContacts = MMKVUtils.decodeString(searchItemIdName, LATELY_CONTACT);
            if (JSONValidator.from(latelyContacts).getType() == JSONValidator.Type.Array) {
                List<String> array = JSON.parseArray(latelyContacts, String.class);
                return array;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public void clearLatelyContact(String searchItemIdName) {
        // Removes the whole recent-contact list for that scope.
        MMKVUtils.remove(searchItemIdName, LATELY_CONTACT);
    }

}
