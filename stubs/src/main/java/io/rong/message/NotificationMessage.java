/*
 * Stand-in for the IM SDK's base of notification contents (io.rong.message.NotificationMessage):
 * contents shown as a grey notice in the middle of the conversation, not as a bubble.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public abstract class NotificationMessage extends MessageContent {

    protected NotificationMessage() {
    }

    public NotificationMessage(byte[] data) {
        super(data);
    }
}
