/*
 * Abstract BaseObserver that builds a loading dialog from the given Context, shows it in
 * onRequestStart and dismisses it in onRequestEnd. Subclasses supply onSuccees and onFailure to
 * handle the BaseRspBean result or the error.
 */
package com.valnovik.http.retrofit.Observer;

import android.app.Dialog;
import android.content.Context;

import com.valnovik.http.BaseRspBean;
import com.valnovik.http.DialogFactory;

/**
 * 用于通知 提供给view层使用，请求期间显示加载对话框
 */
public abstract class CommonDialogObserver<T> extends BaseObserver<T> {
    private Dialog dialog;

    public CommonDialogObserver(Context context) {
        super(context);
        this.dialog = DialogFactory.createLoadingDialog(context, "正在加载...");
    }

    /** 请求网络开始前，UI线程, 可以根据需要，显示loading ui
     */
    public void onRequestStart(){
        dialog.show();
    }

    /**
     * 请求网络结束后，UI线程, 可以根据需要，关闭loading ui
     */
    @Override
    protected void onRequestEnd() {
        cancelDialog();
    }


    @Override
    public void onNext(BaseRspBean<T> value) { //请求成功
        super.onNext(value);

    }



    /**
     * Dismissing only a dialog that is showing lets onRequestEnd run even when the dialog was
     * never shown, or run twice, without error.
     */
    private void cancelDialog() {
        if (this.dialog == null) {
            return;
        }
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
    protected abstract void onSuccees(BaseRspBean<T> value) throws Exception;

    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;
}
