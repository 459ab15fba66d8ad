/*
 * Callback a view layer implements to receive either a request's data or its error text.
 */
package com.valnovik.http.listener;

/**
 * 用于通知 提供给view层使用
 */
public interface NetListener<T> {
    void success(T result);
    void error(String error);
}
