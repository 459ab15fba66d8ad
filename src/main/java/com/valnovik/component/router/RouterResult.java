/*
 * Wraps a call outcome as a status flag, a message and an optional typed payload. success sets all
 * three, with the message "success". The fail overloads set status false and leave data null,
 * carrying either the given text or the throwable's own message.
 */
package com.valnovik.component.router;

/**
 * 接口数据返回对象
 */
public class RouterResult<T> {
    public String message = "";
    public boolean status;
    public T data;

    /**
     * 返回成功数据
     */
    public static <T> RouterResult<T> success(T data) {
        RouterResult<T> result = new RouterResult<>();
        result.status = true;
        result.data = data;
        result.message = "success";
        return result;
    }

    /**
     * 返回错误数据
     */
    public static <T> RouterResult<T> fail(Throwable e) {
        return fail(e.getMessage());
    }

    public static <T> RouterResult<T> fail(String message) {
        RouterResult<T> result = new RouterResult<>();
        result.status = false;
        result.message = message;
        return result;
    }

    @Override
    public String toString() {
        // A null payload is printed as the word null, so toString never calls toString on null.
        Object d = data;
        if (d == null) {
            d = "null";
        }
        return "RouterResult{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + d.toString() +
                '}';
    }
}
