/*
 * Pairs an int user id with an AnswerType value, and each setter returns this for chaining.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.AnswerType;

public class AnswerParam {
    private int userId;
    /**
     * Stays null until setAnswerType is called, and the setter does not reject null.
     */
    private AnswerType answerType;

    public AnswerParam setUserId(int param) {
        this.userId = param;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public AnswerParam setAnswerType(AnswerType param) {
        this.answerType = param;
        return this;
    }

    public AnswerType getAnswerType() {
        return answerType;
    }
}
