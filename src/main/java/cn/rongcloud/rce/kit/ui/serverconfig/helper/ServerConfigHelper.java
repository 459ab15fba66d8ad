/*
 * Keeps the server address list as JSON in private preferences and asks a server for its
 * configuration. getServerListByCache and cacheList read and write the whole list at once.
 * requestConfigurationAll sends the request and reports the outcome.
 */
package cn.rongcloud.rce.kit.ui.serverconfig.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import cn.rongcloud.rce.kit.ui.serverconfig.bean.ServerConfigBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovik.base.util.ServerSetting;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 服务器地址列表（本地缓存）与地址校验
 */
public class ServerConfigHelper {

    private static final String SP_NAME = "RceServerConfig";
    private static final String SP_LIST = "serverList";
    private static final String CONFIGURATION_ALL = "configuration/all";

    public interface CallBackConfigurationAllResult {
        /**
         * 在主线程回调，应答体尚未读取
         */
        void onSuccess(Response response);

        void onError(Exception e);
    }

    public static List<ServerConfigBean> getServerListByCache(Context context) {
        String json = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(SP_LIST, null);
        // The TypeToken gives Gson the element type, so the entries come back as ServerConfigBean.
        return json == null ? null : new Gson().fromJson(json, new TypeToken<List<ServerConfigBean>>() {
        }.getType());
    }

    public static boolean cacheList(Context context, List<ServerConfigBean> list) {
        // commit writes at once and returns whether the write succeeded.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(SP_LIST, new Gson().toJson(list))
                .commit();
    }

    /**
     * 请求该地址的服务器配置，用来校验地址并取得其 IM app key
     */
    public static void requestConfigurationAll(String url, CallBackConfigurationAllResult callBack) {
        Request request;
        try {
            request = new Request.Builder().url(ServerSetting.url(url) + CONFIGURATION_ALL).build();
        } catch (IllegalArgumentException e) {
            callBack.onError(e);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // This runs on OkHttp's callback thread, not on the main thread.
                callBack.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The response is handed over unread, so the receiver must read or close its body.
                main.post(() -> callBack.onSuccess(response));
            }
        });
    }
}
