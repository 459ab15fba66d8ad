package com.huawei.hwmchat.util;

import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * Stand-in for the meeting SDK's PrivateChatTargetTypeUtil (vendor AAR, not served): the pseudo
 * chat targets by their user ids.
 */
public class PrivateChatTargetTypeUtil {
    private static final int NONE = -1;

    private static final int EVERYONE = -2;

    private static final int WAITING_ROOM_ALL_STAFF = -3;

    public static boolean isNone(AttendeeInfo target) {
        return target != null && target.getUserId() == NONE;
    }

    public static boolean isEveryone(AttendeeInfo target) {
        return target != null && target.getUserId() == EVERYONE;
    }

    public static boolean isWaitingRoomAllStaff(AttendeeInfo target) {
        return target != null && target.getUserId() == WAITING_ROOM_ALL_STAFF;
    }

    /**
     * An attendee, not one of the pseudo targets.
     */
    public static boolean isRealPrivateChatTarget(AttendeeInfo target) {
        return target != null && target.getUserId() >= 0;
    }
}
