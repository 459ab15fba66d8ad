/*
 * Stand-in for the IM kit's event InsertEvent (io.rong.imkit.event.actionevent.InsertEvent): a message stored without being sent (e.g. a call summary or an incoming message put in by the app).
 */
package io.rong.imkit.event.actionevent;

import io.rong.imlib.model.Message;

public class InsertEvent {
    private final Message message;

    public InsertEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
