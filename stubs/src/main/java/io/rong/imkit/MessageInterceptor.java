/*
 * Stand-in for the IM kit's message interceptor (io.rong.imkit.MessageInterceptor): true stops
 * the kit from going on with the message (delivering a received one, sending one, or reporting
 * a sent one).
 */
package io.rong.imkit;

import io.rong.imlib.model.Message;

public interface MessageInterceptor {
    boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline);

    boolean interceptOnSendMessage(Message message);

    boolean interceptOnSentMessage(Message message);
}
