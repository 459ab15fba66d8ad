package com.huawei.hwmconf.sdk.util;

import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * Stand-in for the meeting SDK's ConfRoleUtil (vendor AAR, not served): roles in the running
 * conference.
 */
public class ConfRoleUtil {
    public static boolean isHostSelf() {
        return NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
    }

    public static boolean isHostOrCoHostSelf() {
        ConfRole role = NativeSDK.getConfStateApi().getSelfRole();
        return role == ConfRole.ROLE_HOST || role == ConfRole.ROLE_COHOST;
    }

    public static boolean isAudienceSelf() {
        return NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
    }

    public static boolean isWaitingRoleSelf() {
        return NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_WAITING;
    }

    public static boolean isHostOrCoHost(AttendeeInfo info) {
        return info != null && (info.getRole() == ConfRole.ROLE_HOST || info.getRole() == ConfRole.ROLE_COHOST);
    }

    public static boolean isWaitingRole(AttendeeInfo info) {
        return info != null && info.getRole() == ConfRole.ROLE_WAITING;
    }

    /**
     * The target waits in the waiting room, or the local user does.
     */
    public static boolean isTargetOrSelfInWaitingRoom(AttendeeInfo target) {
        return isWaitingRole(target) || isWaitingRoleSelf();
    }
}
