package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's AuthServerType (vendor AAR, not served): the kind of SSO server.
 */
public enum AuthServerType {
    AUTH_SERVER_TYPE_OAUTH2(0),
    AUTH_SERVER_TYPE_SAML(1);

    private final int value;

    AuthServerType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AuthServerType enumOf(int value) {
        for (AuthServerType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
