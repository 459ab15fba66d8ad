package com.valnovik.component.router;

/**
 * 接口调用回调
 */
@FunctionalInterface
public interface RouterSimpleCallback<T> {

    /**
     * 回调函数
     */
    void onCallback(boolean status, String message, T data);

}
