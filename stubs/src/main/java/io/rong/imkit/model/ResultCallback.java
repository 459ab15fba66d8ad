/*
 * Stand-in for the IM kit's result callback (io.rong.imkit.model.ResultCallback).
 */
package io.rong.imkit.model;

public abstract class ResultCallback<T> {
    public abstract void onSuccess(T t);

    public abstract void onError(RErrorCode e);
}
