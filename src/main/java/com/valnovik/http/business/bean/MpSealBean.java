/*
 * Holds a status string and a data string.
 */
package com.valnovik.http.business.bean;

public class MpSealBean {
    public String status;
    public String data;
}
