/*
 * Maps an authorization check response holding untyped data, a message, a numeric ret code and an
 * extend object with no fields.
 */
package com.valnovik.http.business.bean;

public class OAuthCheckBean {

    /**
     * data : null
     * msg : 未授权访问,请先授权
     * ret : 401
     * extend : {}
     */

    public Object data;
    public String msg;
    /**
     * Primitive int, so a response without ret reads as 0.
     */
    public int ret;
    public ExtendBean extend;

    @Override
    public String toString() {
        return "OAuthCheckBean{" +
                "data=" + data +
                ", msg='" + msg + '\'' +
                ", ret=" + ret +
                '}';
    }

    public static class ExtendBean {

    }
}
