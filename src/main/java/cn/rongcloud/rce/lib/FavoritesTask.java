/*
 * A singleton favorites store with two network paths. The Retrofit service, created in onInit,
 * does the full refresh. HttpClientHelper does add, delete and content updates. Every write goes
 * through saveAll, which stores each favorite as Gson JSON beside uid, type, search_content and
 * update_dt columns used for filtering and ordering. Reads run on the work handler through query,
 * which decodes the JSON back into FavoritesInfo. A missing DbHelper turns writes into no-ops and
 * reads into empty lists.
 */
package cn.rongcloud.rce.lib;

import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.model.FavoritesInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFavoritesListInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.net.RceHttpFunction;
import cn.rongcloud.rce.lib.net.service.FavoritesService;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's favorites (saved messages): synced from the server ("fav/all"), kept in t_favorites
 * (each as its JSON), listed and searched by message type there; adding ("/fav"), deleting
 * ("/fav/{uid}") and changing a favorite's content go to the server and then to the table.
 */
public class FavoritesTask extends ITask {

    private static final String FAV = "/fav";
    private static final String FAV_ONE = "/fav/%s";
    /**
     * %s is the favorite's uid.
     */
    private static final String FAV_CONTENT = "/fav/%s/content";

    private static class SingleTonHolder {
        private static final FavoritesTask sIns = new FavoritesTask();
    }

    public static FavoritesTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * One Gson instance writes and reads the info column, so stored JSON round-trips to
     * FavoritesInfo.
     */
    private final Gson gson = new Gson();
    private FavoritesService favoritesService;

    private FavoritesTask() {
    }

    @Override
    protected void onInit(android.content.Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
        favoritesService = TaskManager.getInstance().httpClientHelper2.create(FavoritesService.class);
    }

    /** All favorites from the server, kept in place of the old ones. */
    public Observable<List<FavoritesInfo>> refreshFavoritesListFromServer() {
        Map<String, Object> body = new HashMap<>();
        body.put("version", 0);
        return favoritesService.getFavoritesList(body)
                .subscribeOn(Schedulers.io())
                .map(new RceHttpFunction<>())
                .map(list -> {
                    // Null data counts as empty, which with replaceAll clears the table.
                    List<FavoritesInfo> favorites = list.getData() == null ? new ArrayList<>() : list.getData();
                    // replaceAll wipes and refills the table in one transaction, so favorites
                    // removed elsewhere disappear here; this runs on the io thread.
                    saveAll(favorites, true);
                    return favorites;
                });
    }

    public void syncDataFavoriteListFromServer(final Callback<List<FavoritesInfo>> callback) {
        // An RceHttpException is mapped to an RceErrorCode by its code; any other error becomes
        // NETWORK_ERROR.
        refreshFavoritesListFromServer().subscribe(callback::onSuccess, e -> callback.onFail(
                e instanceof cn.rongcloud.rce.lib.net.RceHttpException
                        ? RceErrorCode.valueOf(((cn.rongcloud.rce.lib.net.RceHttpException) e).getCode()) : RceErrorCode.NETWORK_ERROR));
    }

    public void addBatchFavorite(List<FavoritesInfo> favorites, final SimpleResultCallback<InternalFavoritesListInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        // The body is {"items": [...]}.
        params.put("items", favorites);
        taskDispatcher.getHttpClientHelper().post(FAV, params, new HttpClientHelper.Callback<InternalFavoritesListInfo>() {
            @Override
            public void onSuccess(InternalFavoritesListInfo list) {
                if (list != null && list.getData() != null) {
                    // Merged rather than replaced: other kept favorites stay, and rows with the
                    // same key are overwritten.
                    saveAll(list.getData(), false);
                }
                // Called even when the response or its data is null.
                callback.onSuccess(list);
            }

            @Override
            public void onFail(RceErrorCode code) {
                callback.onFail(code);
            }
        });
    }

    public void deleteSingleFavorite(final String uid, final BooleanResultCallback callback) {
        taskDispatcher.getHttpClientHelper().delete(String.format(FAV_ONE, uid), new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo info) {
                if (dbHelper() != null) {
                    // The local row is deleted only after the server confirms; with no database
                    // the call still reports success.
                    dbHelper().getWritableDatabase().delete("t_favorites", "uid = ?", new String[]{uid});
                }
                callback.onSuccess(true);
            }

            @Override
            public void onFail(RceErrorCode code) {
                callback.onFail(code);
            }
        });
    }

    /** Changes a favorite's content (e.g. its file's local path) on the server and here. */
    public void updateContentAsync(final String uid, final String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        taskDispatcher.getHttpClientHelper().put(String.format(FAV_CONTENT, uid), params, new HttpClientHelper.Callback<FavoritesInfo>() {
            @Override
            public void onSuccess(FavoritesInfo info) {
                if (info != null) {
                    List<FavoritesInfo> one = new ArrayList<>();
                    one.add(info);
                    // The server's copy replaces the local row.
                    saveAll(one, false);
                }
            }

            @Override
            public void onFail(RceErrorCode code) {
                // A failure is only logged; the local row is unchanged.
                cn.rongcloud.rce.lib.log.RceLog.e(TAG, "updateContentAsync failed: " + code);
            }
        });
    }

    /** The kept favorites of a message type (all types when empty), newest first. */
    public void getFavoriteListByType(final String type, final SimpleResultCallback<List<FavoritesInfo>> callback) {
        // A null or empty type lists every kept favorite.
        taskDispatcher.getWorkHandler().post(() -> callback.onSuccess(TextUtils.isEmpty(type)
                ? query("SELECT info FROM t_favorites ORDER BY update_dt DESC", null)
                : query("SELECT info FROM t_favorites WHERE type = ? ORDER BY update_dt DESC", new String[]{type})));
    }

    /** The kept favorites of these types whose searchable text has the keyword, newest first. */
    public void searchFavoriteByType(final String keyword, final List<String> types, final SimpleResultCallback<List<FavoritesInfo>> callback) {
        taskDispatcher.getWorkHandler().post(() -> {
            StringBuilder sql = new StringBuilder("SELECT info FROM t_favorites WHERE search_content LIKE ? ESCAPE '/'");
            List<String> args = new ArrayList<>();
            // A null keyword becomes "", so the pattern "%%" matches any non-null search_content.
            args.add("%" + DbHelper.sqliteEscape(keyword == null ? "" : keyword) + "%");
            // The IN clause is added only when types are given: two types give "type IN (?, ?)"
            // with args [pattern, t1, t2], in placeholder order.
            if (types != null && !types.isEmpty()) {
                sql.append(" AND type IN (");
                for (int i = 0; i < types.size(); i++) {
                    sql.append(i == 0 ? "?" : ", ?");
                    args.add(types.get(i));
                }
                sql.append(")");
            }
            sql.append(" ORDER BY update_dt DESC");
            callback.onSuccess(query(sql.toString(), args.toArray(new String[0])));
        });
    }

    private DbHelper dbHelper() {
        return taskDispatcher.getDbHelper();
    }

    private void saveAll(List<FavoritesInfo> favorites, boolean replaceAll) {
        if (dbHelper() == null) {
            return;
        }
        SQLiteDatabase db = dbHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            if (replaceAll) {
                // The delete is inside the transaction, so a failure rolls back to the old rows.
                db.execSQL("DELETE FROM t_favorites");
            }
            for (FavoritesInfo info : favorites) {
                // INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of
                // failing.
                db.execSQL("INSERT OR REPLACE INTO t_favorites (uid, type, search_content, info, update_dt) VALUES (?, ?, ?, ?, ?)",
                        new Object[]{info.getUid(), info.getType(), info.getSearchContent(), gson.toJson(info), info.getUpdateDate()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<FavoritesInfo> query(String sql, String[] args) {
        List<FavoritesInfo> list = new ArrayList<>();
        if (dbHelper() == null) {
            return list;
        }
        try (Cursor cursor = dbHelper().getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                // Column 0 is the info JSON in every query passed here.
                list.add(gson.fromJson(cursor.getString(0), FavoritesInfo.class));
            }
        }
        return list;
    }

    /** The message type of a favorite, by the message's object name. */
    public enum FavoritesMessageType {
        MESSAGE_TYPE_TEXT("RC:TxtMsg"),
        MESSAGE_TYPE_VOICE("RC:VcMsg"),
        MESSAGE_TYPE_HQ_VOICE("RC:HQVCMsg"),
        MESSAGE_TYPE_IMAGE("RC:ImgMsg"),
        MESSAGE_TYPE_GIF_IMAGE("RC:GIFMsg"),
        MESSAGE_TYPE_SIGHT("RC:SightMsg"),
        MESSAGE_TYPE_LOCATION("RC:LBSMsg"),
        MESSAGE_TYPE_FILE("RC:FileMsg"),
        MESSAGE_TYPE_RICH_CONTENT("RC:ImgTextMsg"),
        MESSAGE_TYPE_UNKNOWN("");

        private final String value;

        FavoritesMessageType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Matching skips UNKNOWN, so only the nine other names are defined; null or any other
         * string gives UNKNOWN.
         */
        public static FavoritesMessageType setValue(String value) {
            for (FavoritesMessageType type : values()) {
                // value is never null inside the enum, so equals is safe even for a null argument.
                if (type.value.equals(value) && type != MESSAGE_TYPE_UNKNOWN) {
                    return type;
                }
            }
            return MESSAGE_TYPE_UNKNOWN;
        }

        public static boolean isDefined(String value) {
            return setValue(value) != MESSAGE_TYPE_UNKNOWN;
        }
    }

    /** Where a favorite came from, by the conversation type number. */
    public enum FavoritesSourceType {
        SOURCE_TYPE_UNKNOWN(0),
        SOURCE_TYPE_PRIVATE(1),
        SOURCE_TYPE_GROUP(3),
        SOURCE_TYPE_PUBLIC_SERVICE(8),
        SOURCE_TYPE_MOMENT(100);

        private final int value;

        FavoritesSourceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns the type with the same number; any other number, such as 2, gives
         * SOURCE_TYPE_UNKNOWN.
         */
        public static FavoritesSourceType setValue(int value) {
            for (FavoritesSourceType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return SOURCE_TYPE_UNKNOWN;
        }
    }
}
