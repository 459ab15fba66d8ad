/*
 * Plain holder for the two query values the callback activity posts.
 */
package com.valnovik.component.alipaysdk.bean;

public class AlipayInvoiceResult {
    public String encryptedUid;
    public String packageId;
}
