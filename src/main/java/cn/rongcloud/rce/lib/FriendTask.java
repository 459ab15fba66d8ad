/*
 * Fetches the friend list, pending friend requests, a relationship and search results from the
 * server through the dispatcher's HTTP helper, and mirrors friendships into the local t_friends
 * table. Server reads hand their result straight to the caller's callback, with a null list turned
 * into an empty one. Accepting and deleting write to t_friends only after the server reports
 * success, so a failed request leaves the table as it was. Local reads query t_friends on the
 * calling thread. Each table access first checks that the dispatcher has a database helper, and
 * does nothing or returns empty when it has none.
 */
package cn.rongcloud.rce.lib;

import android.database.Cursor;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.FriendRelationship;
import cn.rongcloud.rce.lib.model.FriendRequestInfo;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Friends (outside contacts) and friend requests: the list and requests come from the server
 * ("/friends", "/friends/requests"), the friends are kept in t_friends; inviting, accepting and
 * deleting go to the server and then to the table.
 */
public class FriendTask extends ITask {

    /**
     * Paths are relative to the HTTP helper. Those containing %s get a user id through
     * String.format before the request is sent.
     */
    private static final String FRIENDS = "/friends";
    private static final String FRIEND = "/friends/%s";
    private static final String FRIEND_RELATION = "/friends/%s/relation";
    private static final String FRIEND_REQUESTS = "/friends/requests";
    private static final String FRIEND_INVITE = "/friends/invite";
    private static final String FRIEND_ACCEPT = "/friends/accept";
    private static final String FRIEND_SEARCH = "/friends/search";

    /**
     * Holder idiom: the class loader creates sIns once, on the first getInstance call, with no
     * explicit locking.
     */
    private static class SingleTonHolder {
        private static final FriendTask sIns = new FriendTask();
    }

    public static FriendTask getInstance() {
        return SingleTonHolder.sIns;
    }

    private FriendTask() {
    }

    public void getFriendsList(final Callback<List<FriendInfo>> callback) {
        taskDispatcher.getHttpClientHelper().get(FRIENDS, new HttpClientHelper.Callback<List<FriendInfo>>() {
            @Override
            public void onSuccess(List<FriendInfo> friends) {
                // A null body becomes an empty list, so callers can iterate without a null check.
                callback.onSuccess(friends == null ? new ArrayList<>() : friends);
            }

            @Override
            public void onFail(RceErrorCode code) {
                callback.onFail(code);
            }
        });
    }

    public void getFriendsRequestList(final Callback<List<FriendRequestInfo>> callback) {
        taskDispatcher.getHttpClientHelper().get(FRIEND_REQUESTS, new HttpClientHelper.Callback<List<FriendRequestInfo>>() {
            @Override
            public void onSuccess(List<FriendRequestInfo> requests) {
                // As with the friend list, a null body is handed on as an empty list.
                callback.onSuccess(requests == null ? new ArrayList<>() : requests);
            }

            @Override
            public void onFail(RceErrorCode code) {
                callback.onFail(code);
            }
        });
    }

    /** Replaces the kept friends by this list. */
    public void fullUpdateFriends(List<FriendInfo> friends) {
        // Without a database helper the new list is dropped silently and the old rows stay.
        if (taskDispatcher.getDbHelper() == null) {
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        // The delete and the re-inserts run in one transaction. If anything throws before
        // setTransactionSuccessful, endTransaction rolls back and the previous rows remain, so the
        // table is never left half filled.
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM t_friends");
            // friends must not be null. An empty list leaves t_friends empty.
            for (FriendInfo friend : friends) {
                saveFriend(db, friend.getId(), friend.getStatus(), friend.getUpdateDt());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Compiles a new statement on each call and upserts by uid, replacing any row that conflicts
     * on a unique column. It opens no transaction of its own; fullUpdateFriends wraps many calls
     * in one.
     */
    private static void saveFriend(SQLiteDatabase db, String uid, int status, long updateDt) {
        SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO t_friends (uid, status, update_dt) VALUES (?, ?, ?)");
        statement.bindString(1, uid);
        statement.bindLong(2, status);
        statement.bindLong(3, updateDt);
        statement.executeInsert();
        statement.close();
    }

    /**
     * Returns every uid kept in t_friends in table order, or an empty list when there is no
     * database helper. It reads on the calling thread.
     */
    public List<String> getFriendIdList() {
        List<String> ids = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            return ids;
        }
        // try-with-resources closes the cursor even when reading throws.
        try (Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("SELECT uid FROM t_friends", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }

    /**
     * Loads the whole id list and searches it linearly, so each call is a full table read. For
     * many lookups, call getFriendIdList once instead.
     */
    public boolean isFriend(String userId) {
        return getFriendIdList().contains(userId);
    }

    public void isFriend(final String userId, final SimpleResultCallback<Boolean> callback) {
        // Moves the database read onto the work handler's thread. The callback runs there, not on
        // the UI thread.
        taskDispatcher.getWorkHandler().post(() -> callback.onSuccess(isFriend(userId)));
    }

    public void getFriendRelationShip(String userId, final SimpleResultCallback<FriendRelationship> callback) {
        taskDispatcher.getHttpClientHelper().get(String.format(FRIEND_RELATION, userId), new HttpClientHelper.Callback<FriendRelationship>() {
            @Override
            public void onSuccess(FriendRelationship relationship) {
                callback.onSuccess(relationship);
            }

            @Override
            public void onFail(RceErrorCode code) {
                callback.onFail(code);
            }
        });
    }

    /**
     * Only sends the invite. No success action is given to post, so t_friends is not changed.
     */
    public void inviteFriend(String userId, String content, final BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("content", content);
        post(FRIEND_INVITE, params, callback, null);
    }

    public void acceptRequest(String requestId, final BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", requestId);
        // The server answers with the new friend.
        taskDispatcher.getHttpClientHelper().post(FRIEND_ACCEPT, params, new HttpClientHelper.Callback<FriendInfo>() {
            @Override
            public void onSuccess(FriendInfo friend) {
                if (taskDispatcher.getDbHelper() != null && friend != null) {
                    // The friend is stored as ACCEPTED with the server's update time.
                    saveFriend(taskDispatcher.getDbHelper().getWritableDatabase(), friend.getId(), FriendStatus.ACCEPTED.getValue(), friend.getUpdateDt());
                }
                // Success is reported even when nothing was written, because there was no helper
                // or the body was null.
                callback.onSuccess(true);
            }

            @Override
            public void onFail(RceErrorCode code) {
                callback.onFail(code);
            }
        });
    }

    public void deleteFriend(final String userId, final BooleanResultCallback callback) {
        // userId is captured as final so the callback can delete the matching row. That happens
        // only after the server confirms the delete.
        taskDispatcher.getHttpClientHelper().delete(String.format(FRIEND, userId), new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo info) {
                if (taskDispatcher.getDbHelper() != null) {
                    taskDispatcher.getDbHelper().getWritableDatabase().delete("t_friends", "uid = ?", new String[]{userId});
                }
                callback.onSuccess(true);
            }

            @Override
            public void onFail(RceErrorCode code) {
                callback.onFail(code);
            }
        });
    }

    /** Marks a kept request (by the requester's id) with a new state, e.g. answered with an invite. */
    public void updateFriendRequestStatus(final String userId, final FriendStatus status) {
        // The update runs later on the work thread and reports nothing back. The status is stored
        // as its numeric value, and a uid with no row in t_friends changes nothing.
        taskDispatcher.getWorkHandler().post(() -> {
            if (taskDispatcher.getDbHelper() != null) {
                taskDispatcher.getDbHelper().getWritableDatabase().execSQL(
                        "UPDATE t_friends SET status = ? WHERE uid = ?", new Object[]{status.getValue(), userId});
            }
        });
    }

    public void searchFriendsWithMobile(String mobile, SimpleResultCallback<FriendInfo> callback) {
        search("mobile", mobile, callback);
    }

    public void searchFriendsJWithAccount(String account, SimpleResultCallback<FriendInfo> callback) {
        search("account", account, callback);
    }

    /**
     * Sends one query parameter named by key ("mobile" or "account"). The server's result is
     * handed on unchanged, and it may be null.
     */
    private void search(String key, String value, final SimpleResultCallback<FriendInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        taskDispatcher.getHttpClientHelper().get(FRIEND_SEARCH, params, new HttpClientHelper.Callback<FriendInfo>() {
            @Override
            public void onSuccess(FriendInfo friend) {
                callback.onSuccess(friend);
            }

            @Override
            public void onFail(RceErrorCode code) {
                callback.onFail(code);
            }
        });
    }

    /**
     * On success the optional onSuccess action runs before the callback hears true, so local
     * writes finish before the caller reacts. On failure only the error code is forwarded.
     * callback must not be null.
     */
    private void post(String url, Map<String, Object> params, final BooleanResultCallback callback, final Runnable onSuccess) {
        taskDispatcher.getHttpClientHelper().post(url, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo info) {
                if (onSuccess != null) {
                    onSuccess.run();
                }
                callback.onSuccess(true);
            }

            @Override
            public void onFail(RceErrorCode code) {
                callback.onFail(code);
            }
        });
    }
}
