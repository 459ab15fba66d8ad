/*
 * Signature with nonce, expiry, user and app ids; boxed expireTime may be null.
 */
package com.valnovik.http.business.bean.meeting;

import java.io.Serializable;

public class MeetingSignatureBean  implements Serializable{

    public String signature;
    public String nonce;
    public Long expireTime;
    public Object corpId;
    public String userId;
    public String appId;
}
