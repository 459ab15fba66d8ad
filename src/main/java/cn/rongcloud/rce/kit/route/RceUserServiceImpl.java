/*
 * Gives other modules the logged-in user's account and staff profile as JSON strings, drawing on a
 * local cache and the server. getCurrentStaffInfo prefers the cache and falls back to the server.
 * refreshCurrentStaffInfo does the reverse, preferring the server and falling back to the cache.
 * Server refreshes write the fetched profile back into the cache. init's context is needed only
 * for the resource string and drawable URI in getFileTransferInfo.
 */
package cn.rongcloud.rce.kit.route;

import android.content.Context;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.alibaba.fastjson.JSON;
import com.elvishew.xlog.XLog;
import com.valnovik.base.util.BaseUriUtils;
import com.valnovik.component.router.RceUserService;
import com.valnovik.component.router.RouterCallback;
import com.valnovik.component.router.RouterResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class RceUserServiceImpl implements RceUserService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * 获取当前用户账号
     */
    @Override
    public String getAccount() {
        return CacheTask.getInstance().getAccount();
    }

    /**
     * 从缓存中获取个人信息，一般要在 cacheCurrentStaffInfo 调用之后使用
     */
    @Override
    public String getCurrentStaffInfoFromCache() {
        StaffInfo info = CacheTask.getInstance().getCurrentStaffInfo();
        if (info != null) {
            return JSON.toJSONString(info);
        }
        return null;
    }

    /**
     * 从服务端获取个人信息
     */
    @Override
    public Observable<String> getCurrentStaffInfoFromServer(String userId) {
        // Unlike the refresh below, this fetch does not touch the local cache.
        return UserTask.getInstance().getStaffInfoFromServer(userId).map(JSON::toJSONString);
    }

    /**
     * 从服务端拿该个人用户信息，并缓存到本地
     */
    @Override
    public Observable<String> refreshCurrentStaffInfoFromServer() {
        String userId = CacheTask.getInstance().getUserId();
        // The cache is written in doOnNext before JSON conversion, so each emitted string matches
        // what was cached. The userId is read when the Observable is built, not when it is
        // subscribed.
        return UserTask.getInstance().refreshStaffInfoFromServer(userId).doOnNext(staffInfo -> {
            CacheTask.getInstance().cacheCurrentStaffInfo(staffInfo);
        }).map(JSON::toJSONString);
    }

    /**
     * 刷新登录人的个人信息，服务端获取失败时使用缓存中的信息
     */
    @Override
    public Observable<String> refreshCurrentStaffInfo() {
        Observable<String> serverInfoObservable = refreshCurrentStaffInfoFromServer();
        // A server error yields the cached JSON if there is one. Otherwise the original server
        // error is passed on.
        return serverInfoObservable.onErrorResumeNext(new Function<Throwable, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Throwable throwable) throws Exception {
                String cacheInfo = getCurrentStaffInfoFromCache();
                if (cacheInfo != null) {
                    return Observable.just(cacheInfo);
                }
                return Observable.error(throwable);
            }
        });
    }

    @Override
    public void getCurrentStaffInfo(RouterCallback<String> callback) {
        // 缓存为空时 fromCallable 发出错误，转而从服务端获取
        Observable<String> info = Observable.fromCallable(this::getCurrentStaffInfoFromCache)
                .onErrorResumeNext(refreshCurrentStaffInfoFromServer());
        // The server Observable is built even when the cache hits, but it is subscribed only on
        // the fallback. Results are delivered on the main thread as RouterResult success or fail.
        info.observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (callback != null) {
                        callback.callback(RouterResult.success(s));
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.callback(RouterResult.fail(throwable));
                    }
                });
    }

    /**
     * 获取文件传输助手信息
     */
    @Override
    public String getFileTransferInfo() {
        // Builds an id/name/portrait map, with the portrait as a URI to a bundled drawable, and
        // returns it as JSON.
        String fileTransferId = FeatureConfigManager.getInstance().getFileTransferRobotId();
        Map<String, String> map = new HashMap<>();
        map.put("id", fileTransferId);
        map.put("name", context.getString(R.string.rce_file_transfer));
        String url = BaseUriUtils.res2UriStr(context, R.drawable.rce_file_help);
        map.put("portrait", url);
        return JSON.toJSONString(map);
    }

    /**
     * 缓存用户信息
     */
    @Override
    public void updateCurrentStaffInfoCache(String staffInfo) {
        // Empty input is ignored. Malformed JSON is logged and swallowed, leaving the existing
        // cache untouched.
        try {
            if (!TextUtils.isEmpty(staffInfo)) {
                StaffInfo info = JSON.parseObject(staffInfo, StaffInfo.class);
                if (info != null) {
                    CacheTask.getInstance().cacheCurrentStaffInfo(info);
                }
            }
        } catch (Exception e) {
            XLog.e("updateCurrentStaffInfoCache", e);
        }
    }
}
