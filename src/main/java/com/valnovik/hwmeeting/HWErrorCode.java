/*
 * Two password-related conference error codes, plus a fixed-size list of both that callers test
 * with contains to decide whether to ask for the password again.
 */
package com.valnovik.hwmeeting;

import java.util.Arrays;
import java.util.List;

/**
 * 会议 SDK 的错误码中需要客户端处理的部分。
 */
public class HWErrorCode {
    /**
     * 入会需要密码
     */
    public static final int ERROR_PWD_NULL = 9;

    /**
     * 入会密码错误
     */
    public static final int ERROR_PWD_ERROR = 10;

    /**
     * 需要输入密码重新入会的错误码
     */
    public static List<Integer> getPwdErrorCodeList() {
        return Arrays.asList(ERROR_PWD_NULL, ERROR_PWD_ERROR);
    }
}
