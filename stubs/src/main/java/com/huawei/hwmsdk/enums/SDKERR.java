package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's SDKERR (vendor AAR, not served): the result codes the stand-in
 * answers with, each with its description.
 */
public enum SDKERR {
    SDKERR_SUCCESS(0, "success"),
    SDKERR_UNKOWN(1, "unknown error"),
    SDKERR_PARAM_ERROR(2, "invalid parameter"),
    SDKERR_NOT_INIT(3, "sdk not initialised"),
    SDKERR_NOT_LOGIN(4, "not logged in"),
    SDKERR_IN_CONF(5, "already in a conference or call"),
    SDKERR_NOT_IN_CONF(6, "not in a conference"),
    SDKERR_NO_PERMISSION(7, "no permission"),
    CONF_E_NOT_EXIST(8, "conference does not exist"),
    CONF_E_PWD_NULL(9, "conference password required"),
    CONF_E_PWD_ERROR(10, "conference password is wrong"),
    CMS_RECORD_SHEDULE_FAIL(11, "no recording resources"),
    SDK_CONFCTRL_TIMEOUT(12, "conference control timed out"),
    SDK_CONFCTRL_E_ERR_NO_COHOST_AND_CHAIRMAN(13, "no host or co-host in the conference"),
    SDK_CONFCTRL_E_ERR_UNSUPPORT_COHOST_AND_CHAIRMAN(14, "host or co-host cannot receive the request"),
    LOGIN_E_SIGNATURE_EXPIRED(15, "login signature expired"),
    LOGIN_E_ALREADY_LOGIN(430200002, "another account is logged in");

    private final int value;

    private final String description;

    SDKERR(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public static SDKERR enumOf(int value) {
        for (SDKERR item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return SDKERR_UNKOWN;
    }
}
