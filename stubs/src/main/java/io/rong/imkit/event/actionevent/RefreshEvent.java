/*
 * Stand-in for the IM kit's event RefreshEvent (io.rong.imkit.event.actionevent.RefreshEvent): a stored message changed (state or content) and its row is to be drawn again.
 */
package io.rong.imkit.event.actionevent;

import io.rong.imlib.model.Message;

public class RefreshEvent {
    private final Message message;

    public RefreshEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
