/*
 * Stand-in for the IM kit's notification hook (io.rong.imkit.notification.DefaultInterceptor):
 * a received message gets no notification when isNotificationIntercepted says so.
 */
package io.rong.imkit.notification;

import io.rong.imlib.model.Message;

public class DefaultInterceptor {

    public boolean isNotificationIntercepted(Message message) {
        return false;
    }
}
