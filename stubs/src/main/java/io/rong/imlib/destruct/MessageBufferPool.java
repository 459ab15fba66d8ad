/*
 * Stand-in for the IM SDK's outgoing command buffer (io.rong.imlib.destruct.MessageBufferPool):
 * burn-after-reading commands of a conversation are collected and sent together when the
 * conversation's buffer is flushed (at once here, as nothing batches them).
 */
package io.rong.imlib.destruct;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class MessageBufferPool {
    private static final MessageBufferPool INSTANCE = new MessageBufferPool();

    public static MessageBufferPool getInstance() {
        return INSTANCE;
    }

    public void putMessageInBuffer(Message message) {
        RongIMClient.getInstance().sendMessage(message, null, null, null);
    }
}
