/*
 * Stand-in for RxEasyHttp's com.zhouyou.http.callback.CallBack (not served): told, on the main
 * thread, that a request starts, its result (parsed into T, the type this callback names) or its
 * failure, and that it is done.
 */
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);

    /** T, as the subclass names it (String when it names none). */
    public Type getType() {
        for (Class<?> c = getClass(); c != null && c != CallBack.class; c = c.getSuperclass()) {
            Type parent = c.getGenericSuperclass();
            if (parent instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) parent).getActualTypeArguments()[0];
                if (!(argument instanceof java.lang.reflect.TypeVariable)) {
                    return argument;
                }
            }
        }
        return String.class;
    }
}
