/*
 * Stand-in for the IM SDK call kit's helpers (io.rong.callkit.util.CallKitUtils).
 */
package io.rong.callkit.util;

import io.rong.calllib.RongCallCommon;
import io.rong.imlib.model.Message;

public class CallKitUtils {

    /** A call that the other side hung up, or that was answered, counts as read; a missed one not. */
    public static Message.ReceivedStatus getReceivedStatus(RongCallCommon.CallDisconnectedReason reason) {
        Message.ReceivedStatus status = new Message.ReceivedStatus(0);
        if (reason == RongCallCommon.CallDisconnectedReason.HANGUP
                || reason == RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP) {
            status.setRead();
        }
        return status;
    }
}
