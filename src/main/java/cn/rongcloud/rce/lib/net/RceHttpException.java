package cn.rongcloud.rce.lib.net;

/**
 * A failed answer of the enterprise-IM server: its code and message.
 */
public class RceHttpException extends Exception {

    private final int code;

    public RceHttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
