package com.garvotor.epassbase.bean;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one Epass API answer: onSuccess with the envelope, or onFaild with what went wrong.
 */
public abstract class BaseObserver<T> implements Observer<ApiResult<T>> {

    protected final Context mContext;

    public BaseObserver(Context context) {
        this.mContext = context;
    }

    public abstract void onSuccess(ApiResult<T> apiResult);

    public abstract void onFaild(Throwable throwable);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiResult<T> apiResult) {
        onSuccess(apiResult);
    }

    @Override
    public void onError(Throwable e) {
        onFaild(e);
    }

    @Override
    public void onComplete() {
    }
}
