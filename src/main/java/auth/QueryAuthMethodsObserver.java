/*
 * Relays a queryAuthMethods response to the caller's ApiResultCallBack. Failures become an
 * ApiErrorResult with code "-1", success "false" and the throwable's message. On success, a
 * non-null status triggers normalization: msg is copied into message and status into code. Whether
 * or not that happens, the same ApiResult object is passed to callback.success.
 */
package auth;

import android.content.Context;

import com.garvotor.epassbase.bean.ApiErrorResult;
import com.garvotor.epassbase.bean.ApiResult;
import com.garvotor.epassbase.bean.BaseObserver;
import com.garvotor.epassbase.callback.ApiResultCallBack;

public class QueryAuthMethodsObserver extends BaseObserver<Object> {
    public final ApiResultCallBack callback;
    public final AuthManager authManager;


    public QueryAuthMethodsObserver(AuthManager authManager, Context context, ApiResultCallBack callBack) {

        super(context);
        this.authManager = authManager;
        this.callback = callBack;
    }

    @Override
    public void onFaild(Throwable throwable) {
        ApiErrorResult errorResult = new ApiErrorResult();
        errorResult.setCode("-1");
        errorResult.setMessage(throwable.getMessage());
        errorResult.setSuccess("false");
        callback.error(errorResult);
    }

    @Override
    public void onSuccess(ApiResult<Object> apiResult) {
        // Without a status, the result is forwarded as the server sent it.
        if (apiResult.getStatus() != null) {
            apiResult.setMessage(apiResult.getMsg());
            apiResult.setCode(apiResult.getStatus());
            callback.success(apiResult);
        } else {
            callback.success(apiResult);

        }


    }

}
