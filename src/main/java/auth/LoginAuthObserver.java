/*
 * On a successful sign-in, saves the header authorization, usk, login name and user id of the
 * object payload through EpassUtils, then hands the result to AuthExecuteObserver like any other.
 */
package auth;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvotor.epassbase.api.EpassUtils;
import com.garvotor.epassbase.bean.ApiResult;
import com.garvotor.epassbase.callback.ApiResultCallBack;

/**
 * A finished sign-in ("200") leaves the user signed in to the SDK: its later calls carry the
 * authorization handed out here.
 */
public class LoginAuthObserver extends AuthExecuteObserver {
    private final Context context;

    public LoginAuthObserver(AuthManager authManager, Context context, Context appContext, ApiResultCallBack callBack) {
        super(authManager, context, callBack);
        // The saved user info gets the application context, while super keeps the screen context.
        this.context = appContext;
    }

    @Override
    public void onSuccess(ApiResult<Object> apiResult) {
        // Only code "200" with an object payload saves anything; a key missing from the payload
        // comes through getString as null.
        if ("200".equals(apiResult.getCode()) && apiResult.getData() instanceof JSONObject) {
            JSONObject user = (JSONObject) apiResult.getData();
            EpassUtils.get().saveUserInfo(context, user.getString("headerAuthorization"), user.getString("usk"),
                    user.getString("loginName"), user.getString("userId"));
        }
        super.onSuccess(apiResult);
    }
}
