package com.valnovik.http.retrofit.Observer;

import android.content.Context;

import com.valnovik.http.BaseRspBean;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The legacy API's observer: marks the start and end of a request, hands a successful envelope to
 * onSuccees and a failed one (or an error, telling whether the network failed) to onFailure.
 */
public abstract class BaseObserver<T> implements Observer<BaseRspBean<T>> {

    protected Context context;

    public BaseObserver() {
    }

    public BaseObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    @Override
    public void onNext(BaseRspBean<T> value) {
        try {
            if (value.isSuccess()) {
                onSuccees(value);
            } else {
                onFailure(new Exception(value.getMsg()), false);
            }
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        onRequestEnd();
        try {
            onFailure(e, e instanceof ConnectException || e instanceof UnknownHostException
                    || e instanceof SocketTimeoutException);
        } catch (Exception ignored) {
            // a failing failure handler has nowhere else to go
        }
    }

    @Override
    public void onComplete() {
        onRequestEnd();
    }

    protected void onRequestStart() {
    }

    protected void onRequestEnd() {
    }

    protected abstract void onSuccees(BaseRspBean<T> value) throws Exception;

    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;
}
