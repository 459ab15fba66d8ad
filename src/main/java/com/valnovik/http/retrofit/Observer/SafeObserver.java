/*
 * BaseObserver with no loading UI: the start and end hooks do nothing, and results go to an
 * optional NetListener. Unlike DialogObserver, errors are passed as e.toString(), so the listener
 * receives the exception class name along with the message.
 */
package com.valnovik.http.retrofit.Observer;

import com.valnovik.http.BaseRspBean;
import com.valnovik.http.listener.NetListener;

/**
 * 用于通知 提供给view层使用，不显示加载对话框
 */

public class SafeObserver<T> extends BaseObserver<T> {
    private NetListener<T> netListener;

    /**
     * Uses BaseObserver's no-argument constructor, so this observer needs no Context.
     */
    public SafeObserver(NetListener<T> netListener) {
        this.netListener = netListener;
    }
    public void onRequestStart(){}
    @Override
    protected void onRequestEnd() {

    }

    //请求成功
    @Override
    protected void onSuccees(BaseRspBean<T> value) throws Exception {
        if (netListener != null) {
            netListener.success(value.getData());
        }
    }

    @Override
    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
        if (netListener != null) {
            netListener.error(e.toString());
        }

    }

}
