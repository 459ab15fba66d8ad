package cn.rongcloud.rce.lib.model.internal;

/**
 * The enterprise-IM server's answer with a payload: {"code":10000,"msg":"...","result":...}.
 */
public class GsonResultInfo<T> extends GsonBaseInfo {
    private T result;

    public T getResult() {
        return result;
    }
}
