/*
 * Turns RxJava error callbacks into RceErrorCode values: accept(Throwable) classifies the error
 * and forwards both the code and the original throwable to the subclass's two-argument accept.
 */
package cn.rongcloud.rce.lib.net;

import cn.rongcloud.rce.lib.RceErrorCode;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class RceErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        accept(toRceErrorCode(throwable), throwable);
    }

    public abstract void accept(RceErrorCode error, Throwable throwable);

    /**
     * RceHttpException codes go through RceErrorCode.valueOf; connect, unknown-host and
     * socket-timeout failures map to NETWORK_ERROR; anything else, including null, gives UNKNOWN.
     */
    private RceErrorCode toRceErrorCode(Throwable throwable) {
        if (throwable instanceof RceHttpException) {
            return RceErrorCode.valueOf(((RceHttpException) throwable).getCode());
        } else if (throwable instanceof ConnectException
                || throwable instanceof UnknownHostException
                || throwable instanceof SocketTimeoutException) {
            return RceErrorCode.NETWORK_ERROR;
        }
        return RceErrorCode.UNKNOWN;
    }
}
