/*
 * Stand-in for the IM kit's event DownloadEvent (io.rong.imkit.event.actionevent.DownloadEvent): a media download of a message, at one step (SUCCESS, PROGRESS, ERROR, CANCEL).
 */
package io.rong.imkit.event.actionevent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class DownloadEvent {
    public static final int SUCCESS = 0;
    public static final int PROGRESS = 1;
    public static final int ERROR = 2;
    public static final int CANCEL = 3;

    private final int event;
    private final Message message;
    private final int progress;
    private final RongIMClient.ErrorCode code;

    public DownloadEvent(int event, Message message, int progress, RongIMClient.ErrorCode code) {
        this.event = event;
        this.message = message;
        this.progress = progress;
        this.code = code;
    }

    public int getEvent() {
        return event;
    }

    public Message getMessage() {
        return message;
    }

    public int getProgress() {
        return progress;
    }

    public RongIMClient.ErrorCode getCode() {
        return code;
    }
}
