/*
 * Wraps a single int user id behind a chaining setter and a getter.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 请求录制的 参数
 */

public class RecordRequestParam {
    private int userId;

    public RecordRequestParam setUserId(int param) {
        this.userId = param;
        return this;
    }

    public int getUserId() {
        return userId;
    }
}
