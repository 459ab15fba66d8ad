/*
 * String constants naming each kind of report information, such as active, push, event, error,
 * device, user and approval data.
 */
package com.valnovik.component.reportdatalib;

public class ReportType {

    public static final String ACTIVE_TYPE = "Active";//活跃信息
    public static final String PUSH_TYPE = "Push"; //推送信息
    public static final String EVENT_TYPE = "Event";//操作信息
    public static final String ERROR_TYPE = "Error";//错误信息
    public static final String DEVICE_TYPE = "Device";//设备信息
    public static final String USER_TYPE = "User";//用户信息
    public static final String APPROVAL_TYPE = "Approval";//审批信息
}
