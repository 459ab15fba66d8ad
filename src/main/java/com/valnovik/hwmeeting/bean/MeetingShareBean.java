/*
 * Lists the channels a meeting invitation can be shared through.
 */
package com.valnovik.hwmeeting.bean;

public enum  MeetingShareBean {
    IM,WECHAT,QRCODE,COPY,EMAIL,SMS
}
