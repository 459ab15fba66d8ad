package cn.rongcloud.rce.lib;

/**
 * The outcome of a task's request, called on the task's thread.
 */
public interface Callback<T> {
    void onSuccess(T t);

    void onFail(RceErrorCode errorCode);
}
