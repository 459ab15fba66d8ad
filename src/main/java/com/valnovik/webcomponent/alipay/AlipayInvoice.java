/*
 * Holds the appCode, token and serialNo that Gson reads from the invoice data and navToInvoice
 * receives.
 */
package com.valnovik.webcomponent.alipay;

public class AlipayInvoice {
    public String appCode;
    public String token;
    public String serialNo;

    @Override
    public String toString() {
        return "AlipayInvoice{" +
                "appCode='" + appCode + '\'' +
                ", token='" + token + '\'' +
                ", serialNo='" + serialNo + '\'' +
                '}';
    }
}
