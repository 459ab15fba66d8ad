package com.huawei.hwmconf.sdk.constant;

/**
 * Stand-in for the meeting SDK's FunctionInterruptUTConstant (vendor AAR, not served): why a
 * function stopped, for usage tracking.
 */
public class FunctionInterruptUTConstant {
    public enum FunctionInterruptErrorCode {
        JOIN_DATA_CONF_NO_SCREEN_SHARE(1, "screen share is disabled"),
        JOIN_DATA_CONF_KEY_INFO_INVALID(2, "data conference key info is invalid");

        private final int errorCode;

        private final String errorDesc;

        FunctionInterruptErrorCode(int errorCode, String errorDesc) {
            this.errorCode = errorCode;
            this.errorDesc = errorDesc;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorDesc() {
            return errorDesc;
        }
    }
}
