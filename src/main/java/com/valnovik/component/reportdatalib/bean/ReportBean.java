package com.valnovik.component.reportdatalib.bean;

/**
 * The report API's answer: {"code":2000,"message":"..."}; 2000 is success.
 */
public class ReportBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
