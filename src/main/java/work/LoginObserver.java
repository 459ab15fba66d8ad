/*
 * Turns the base observer's outcomes into calls on an ApiResultCallBack. A failure becomes a new
 * error result with code "-1", success "false" and the throwable's message. A success is passed
 * on, after status and msg are copied into code and message whenever a status is present.
 */
package work;

import android.content.Context;

import com.garvotor.epassbase.bean.ApiErrorResult;
import com.garvotor.epassbase.bean.ApiResult;
import com.garvotor.epassbase.bean.BaseObserver;
import com.garvotor.epassbase.callback.ApiResultCallBack;

public class LoginObserver extends BaseObserver<Object> {
    public final ApiResultCallBack callback;
    public final WorkManager workManager;

    public LoginObserver(WorkManager workManager, Context context, ApiResultCallBack callBack) {
        super(context);
        this.workManager = workManager;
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
        // Only results that carry a status are rewritten; others reach the callback unchanged.
        if (apiResult.getStatus() != null) {
            apiResult.setMessage(apiResult.getMsg());
            apiResult.setCode(apiResult.getStatus());
        }
        callback.success(apiResult);
    }
}
