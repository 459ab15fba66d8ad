/*
 * Unwraps a GsonResultInfo envelope into its result, throwing RceHttpException for a null envelope
 * or any non-success code so that RceErrorConsumer can map the code.
 */
package cn.rongcloud.rce.lib.net;

import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.model.internal.GsonResultInfo;

import io.reactivex.functions.Function;

public class RceHttpFunction<T> implements Function<GsonResultInfo<T>, T> {
    @Override
    public T apply(GsonResultInfo<T> resultInfo) throws Exception {
        if (resultInfo == null) {
            throw new RceHttpException(RceErrorCode.UNKNOWN.getValue(), "result is null");
        }
        int code = resultInfo.getCode();
        // Code 10645 gets a fixed local message about the group member limit in place of the
        // server's msg.
        if (code == 10645) {
            throw new RceHttpException(code, "群成员总数超过限制");
        }
        if (RceErrorCode.SUCCESS.getValue() != code) {
            throw new RceHttpException(code, resultInfo.getMsg());
        }

        return resultInfo.getResult();
    }
}
