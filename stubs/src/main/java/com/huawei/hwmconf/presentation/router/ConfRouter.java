package com.huawei.hwmconf.presentation.router;

/**
 * Stand-in for the meeting SDK's ConfRouter (vendor AAR, not served): how the local user got into
 * the running conference (created it, joined it, joined anonymously, or a call).
 */
public class ConfRouter {
    public static final String ACTION_CREATE_CONF = "createConf";

    public static final String ACTION_JOIN_CONF = "joinConf";

    public static final String ACTION_ANONYMOUS_JOIN_CONF = "anonymousJoinConf";

    public static final String ACTION_CALL = "call";

    private static volatile String joinConfType = "";

    public static String getJoinConfType() {
        return joinConfType;
    }

    public static void setJoinConfType(String type) {
        joinConfType = type == null ? "" : type;
    }
}
