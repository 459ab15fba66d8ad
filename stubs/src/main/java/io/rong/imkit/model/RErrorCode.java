/*
 * Stand-in for the IM kit's error codes (io.rong.imkit.model.RErrorCode).
 */
package io.rong.imkit.model;

public enum RErrorCode {
    UNKNOWN(-1), NO_INFO_IN_DB(1);

    private final int code;

    RErrorCode(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }
}
