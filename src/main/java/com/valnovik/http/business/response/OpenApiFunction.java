/*
 * Unwraps an MpApiResult inside an RxJava map step: a code of 2000 with a non-null body yields the
 * body, and every other outcome throws, so the stream ends in onError. Each non-2000 code is first
 * reported to EasyStatisticsManager through handleException. Codes 9005 to 9008 are also passed to
 * the handler registered in MPApiConfig before an OpenApiException is thrown.
 */
package com.valnovik.http.business.response;

import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.bean.AppConfigErrorBean;
import com.valnovik.http.business.bean.MpApiResult;
import com.valnovik.http.business.exception.OpenApiException;

import io.reactivex.functions.Function;

public class OpenApiFunction<T> implements Function<MpApiResult<T>, T> {
    private static final String TAG = OpenApiFunction.class.getSimpleName();

    @Override
    public T apply(MpApiResult<T> response) throws Exception {
        int code = response.code;
        if (code != 2000) {
            String message = response.message;
            // Reporting happens before the branch, so every non-2000 code is counted, whichever
            // exception follows.
            handleException(code, message);
            // Codes 9004, 9100 and 9001 throw OpenApiException, which keeps the numeric code for
            // subscribers, without calling the registered handler.
            if (code == 9004
                    || code == 9100
                    || code == 9001) {
                AppConfigErrorBean errorBean = new AppConfigErrorBean();
                errorBean.code = code;
                errorBean.message = message;
                throw new OpenApiException(code, message);
            } else if (code == 9005
                    || code == 9006
                    || code == 9007
                    || code == 9008) {
                AppConfigErrorBean errorBean = new AppConfigErrorBean();
                errorBean.code = code;
                errorBean.message = message;
                handleAppConfigError(errorBean);
                throw new OpenApiException(code, message);
            }
            // Any other failing code ends as a plain Exception carrying only the message, so
            // subscribers no longer see the numeric code.
            throw new Exception(message);
        } else {
            // A success code with a null body is still treated as an error, because an RxJava 2
            // map step may not return null.
            if (response.body != null) {
                return response.body;
            } else {
                //返回空数据
                throw new Exception(response.message);
            }
        }
    }

    private void handleException(int code, String message) {
        // For code 9005 and message "x" the reported text is "code:9005 message:x".
        String msg = "code:" + code + " message:" + message;
        EasyStatisticsManager.onError(new OpenApiException(code, msg));
    }

    /**
     * 处理特殊的错误码
     */
    private void handleAppConfigError(AppConfigErrorBean bean) {
        // With no handler registered, the special codes are only reported and thrown.
        AppConfigErrorHandler handler = MPApiConfig.getAppConfigErrorHandler();
        if (handler != null) {
            handler.handle(bean);
        }
    }

}
