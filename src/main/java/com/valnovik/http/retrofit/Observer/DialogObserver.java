/*
 * Concrete BaseObserver used by NetServer. It builds a loading dialog from the Context, shows it
 * in onRequestStart and dismisses it in onRequestEnd. It forwards the BaseRspBean's data, or the
 * error's message, to an optional NetListener.
 */
package com.valnovik.http.retrofit.Observer;

import android.app.Dialog;
import android.content.Context;

import com.valnovik.http.BaseRspBean;
import com.valnovik.http.DialogFactory;
import com.valnovik.http.listener.NetListener;

/**
 * 用于通知 提供给view层使用，请求期间显示加载对话框
 */
public class DialogObserver<T> extends BaseObserver<T> {
    private NetListener<T> netListener;
    private Dialog dialog;

    /**
     * Without a listener the dialog is still shown and hidden, but the result is dropped, because
     * both callbacks check for null.
     */
    public DialogObserver(Context context) {
        super(context);
        this.dialog = DialogFactory.createLoadingDialog(context, "正在加载...");
    }

    public DialogObserver(Context context, NetListener<T> netListener) {
        super(context);
        this.netListener = netListener;
        this.dialog = DialogFactory.createLoadingDialog(context, "正在加载...");
    }

    /** 请求网络开始前，UI线程, 可以根据需要，显示loading ui
     */
    public void onRequestStart(){
        dialog.show();
    }
    @Override
    protected void onRequestEnd() {
        cancelDialog();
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
            // Only getMessage() is passed on, which is null for exceptions built without a
            // message.
            netListener.error(e.getMessage());
        }

    }


    /**
     * Dismissing only when the dialog is showing lets this run even if onRequestStart never did.
     */
    private void cancelDialog() {
        if (this.dialog == null) {
            return;
        }
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
