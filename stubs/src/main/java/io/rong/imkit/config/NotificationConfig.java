/*
 * Stand-in for the IM kit's notification settings (io.rong.imkit.config.NotificationConfig).
 */
package io.rong.imkit.config;

import io.rong.imkit.notification.DefaultInterceptor;

public class NotificationConfig {
    private DefaultInterceptor interceptor = new DefaultInterceptor();

    public void setInterceptor(DefaultInterceptor interceptor) {
        this.interceptor = interceptor == null ? new DefaultInterceptor() : interceptor;
    }

    public DefaultInterceptor getInterceptor() {
        return interceptor;
    }
}
