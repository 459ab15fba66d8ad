package cn.rongcloud.rce.lib.model.internal;

/**
 * The enterprise-IM server's plain answer: {"code":10000,"msg":"..."}; 10000 is success.
 */
public class GsonBaseInfo {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
