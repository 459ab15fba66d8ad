/*
 * Holds the bound view through a weak reference; once detachView clears it or the view is
 * collected, isViewAttached returns false and getView returns null.
 */
package com.huawei.hwmchat.presenter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * presenter基类
 */
public abstract class BasePresenter<V> {

    protected Reference<V> mViewRef;

    /**
     * 进行view绑定
     *
     * @param view view
     */
    public void attachView(V view) { mViewRef = new WeakReference<>(view); }

    protected V getView() { return mViewRef.get(); }

    /**
     * view是否绑定
     *
     * @return true：绑定 false：解绑
     */
    public boolean isViewAttached() { return mViewRef != null && mViewRef.get() != null; }

    /**
     * view解除绑定
     */
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
        }
    }
}
