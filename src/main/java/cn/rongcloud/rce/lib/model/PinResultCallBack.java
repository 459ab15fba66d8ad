package cn.rongcloud.rce.lib.model;

import cn.rongcloud.rce.lib.RceErrorCode;

/**
 * The outcome of an upload, with its progress in percent.
 */
public interface PinResultCallBack {
    void onSuccess();

    void onFail(RceErrorCode errorCode);

    void onProgress(int progress);
}
