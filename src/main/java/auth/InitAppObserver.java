/*
 * Before handing a result on to AuthExecuteObserver, stores the "otpStep" integer of an object
 * payload in preferences under "bambooclound_user_otp_step"; any other payload passes through as
 * is.
 */
package auth;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garvotor.epassbase.bean.ApiResult;
import com.garvotor.epassbase.callback.ApiResultCallBack;
import com.garvotor.epassbase.sp.SPUtils;

/**
 * Keeps the app settings that the sign-in centre hands out, such as the OTP step.
 */
public class InitAppObserver extends AuthExecuteObserver {
    private final Context context;

    public InitAppObserver(AuthManager authManager, Context context, ApiResultCallBack callBack) {
        super(authManager, context, callBack);
        this.context = context;
    }

    @Override
    public void onSuccess(ApiResult<Object> apiResult) {
        if (apiResult.getData() instanceof JSONObject) {
            Integer step = ((JSONObject) apiResult.getData()).getInteger("otpStep");
            // A payload without otpStep leaves any stored step as it was instead of writing null.
            if (step != null) {
                SPUtils.put(context, "bambooclound_user_otp_step", step);
            }
        }
        // The result goes on to the shared handling whether or not a step was stored.
        super.onSuccess(apiResult);
    }
}
