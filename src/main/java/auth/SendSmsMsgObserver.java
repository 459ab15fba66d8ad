/*
 * Adapts the endpoints that answer as plain text (sendSmsMsg, queryAuthStatus) to the envelope
 * handling of AuthExecuteObserver: each body is parsed into an ApiResult and handed on, each error
 * passed along.
 */
package auth;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.garvotor.epassbase.bean.ApiResult;
import com.garvotor.epassbase.callback.ApiResultCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Takes the plain-text answer of an SMS request and hands it on as an envelope.
 */
public class SendSmsMsgObserver implements Observer<String> {
    private final AuthExecuteObserver delegate;

    public SendSmsMsgObserver(AuthManager authManager, Context context, ApiResultCallBack callBack) {
        // Wraps rather than extends, since AuthExecuteObserver takes envelopes while these calls
        // yield a String.
        delegate = new AuthExecuteObserver(authManager, context, callBack);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String s) {
        // Parsed with fastjson; a body that is not JSON throws here instead of reaching onFaild.
        delegate.onSuccess(JSON.parseObject(s, ApiResult.class));
    }

    @Override
    public void onError(Throwable e) {
        // Transport and HTTP errors take the same failure path as the envelope endpoints.
        delegate.onFaild(e);
    }

    @Override
    public void onComplete() {
    }
}
