/*
 * Holds two strings, code and desc.
 */
package com.valnovik.http.business.bean;

public class MpCertificateBean {
    public String code, desc;
}
