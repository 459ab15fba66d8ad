/*
 * Sends requests to a remote API through a WorkApi instance obtained from EpassBaseSDK, reading
 * the app id, jwt, login url and H5 USK from values stored with SPUtils. Each request method
 * builds an RxJava Observable, runs it on the io scheduler and delivers it on the Android main
 * thread to an observer that receives this manager, the context and the caller's callback.
 * verifyJwt and getApplicationList report an error at once when their stored value is empty, and
 * otherwise go through postRequest.
 */
package work;

import android.content.Context;

import com.garvotor.epassbase.api.EpassBaseSDK;
import com.garvotor.epassbase.bean.ApiErrorResult;
import com.garvotor.epassbase.bean.ApiResult;
import com.garvotor.epassbase.callback.ApiResultCallBack;
import com.garvotor.epassbase.sp.SPUtils;
import com.garvotor.epasswork.bean.VerifyJwtRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WorkManager {
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    public static final WorkManager instance = new WorkManager();

    public static WorkManager getInstance() {
        return instance;
    }

    /**
     * When no jwt is stored, cb.error runs synchronously on the calling thread with code "-1" and
     * success "false", and no request is sent.
     */
    public void verifyJwt(Context context, ApiResultCallBack cb) {
        String createAppId = (String) SPUtils.get(context, "bambooclound_app_id", "");
        String jwt = (String) SPUtils.get(context, "bambooclound_jwt", "");
        if ("".equals(jwt)) {
            ApiErrorResult result = new ApiErrorResult();
            result.setCode("-1");
            result.setMessage("当前内部无JWT数据，未登录，需要登录后才能调用此接口");
            result.setSuccess("false");
            cb.error(result);
            return;
        }
        postRequest(context, new VerifyJwtRequest(createAppId, jwt), "api/jwt/verify", true, cb);
    }

    /**
     * SPUtils is read with an empty-string default, so callers get "" rather than null when
     * nothing is saved.
     */
    public String getJwt(Context context) {
        String jwt = (String) SPUtils.get(context, "bambooclound_jwt", "");
        if ("".equals(jwt)) {
            return "";
        } else {
            return jwt;
        }
    }

    /**
     * The guard checks the stored H5_LOGIN_USK value, and the request body is an empty Object.
     */
    public void getApplicationList(Context context, ApiResultCallBack cb) {
        String usk = (String) SPUtils.get(context, "H5_LOGIN_USK", "");
        if ("".equals(usk)) {
            ApiErrorResult result = new ApiErrorResult();
            result.setCode("-1");
            result.setMessage("当前内部无JWT数据，未登录，需要登录后才能调用此接口");
            result.setSuccess("false");
            cb.error(result);
            return;
        }
        postRequest(context, new Object(), "bam-epass-service/api/workbench/getApplicationList", true, cb);

    }

    public void login(Context context, String usk, ApiResultCallBack cb) {
        WorkApi api = EpassBaseSDK.Builder().getAPi(context, WorkApi.class);
        // The stored login url and stored H5 USK are sent together with the usk the caller passes
        // in.
        Observable<ApiResult<Object>> observable = api.login((String) SPUtils.get(context, "bambooclound_login_url", ""), (String) SPUtils.get(context, "H5_LOGIN_USK", ""), usk);
        LoginObserver loginObserver = new LoginObserver(this, context, cb);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginObserver);

    }

    /**
     * 框架请求用
     *
     * @param path          post api 的 path
     * @param needAppIdJwt  是否需要appId 、jwt
     * @param <T>           body 传输的数据类型
     */
    public final <T> void postRequest(Context context, T body, String path, boolean needAppIdJwt, ApiResultCallBack cb) {
        WorkApi api = EpassBaseSDK.Builder().getAPi(context, WorkApi.class);
        Observable<ApiResult<Object>> observable;
        // With needAppIdJwt true, the stored app id is passed to postWithAppId; otherwise a plain
        // post is sent with only path and body.
        if (needAppIdJwt) {
            String createAppId = (String) SPUtils.get(context, "bambooclound_app_id", "");
            String jwt = (String) SPUtils.get(context, "bambooclound_jwt", "");
            observable = api.postWithAppId(path, body, createAppId);
        } else {
            observable = api.post(path, body);
        }
        RequestObserver requestObserver = new RequestObserver(this, context, cb);
        // The network call runs on the io scheduler, and results arrive on the main thread so the
        // callback can touch the UI.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestObserver);
    }

    public void queryLoginStatus(Context context, String usk, ApiResultCallBack cb) {
        WorkApi api = EpassBaseSDK.Builder().getAPi(context, WorkApi.class);
        // Same inputs as login, but VerifyObserver handles the result.
        final Observable<ApiResult<Object>> observable = api.queryLoginStatus((String) SPUtils.get(context, "bambooclound_login_url", ""), (String) SPUtils.get(context, "H5_LOGIN_USK", ""), usk);
        VerifyObserver verifyObserver = new VerifyObserver(this, context, cb);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(verifyObserver);
    }

}
