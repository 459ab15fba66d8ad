/*
 * Stand-in for the IM kit's settings root (io.rong.imkit.config.RongConfigCenter).
 */
package io.rong.imkit.config;

public class RongConfigCenter {
    private static ConversationConfig conversationConfig;
    private static ConversationListConfig conversationListConfig;
    private static final FeatureConfig FEATURE_CONFIG = new FeatureConfig();
    private static final NotificationConfig NOTIFICATION_CONFIG = new NotificationConfig();

    public static synchronized ConversationConfig conversationConfig() {
        if (conversationConfig == null) conversationConfig = new ConversationConfig();
        return conversationConfig;
    }

    public static synchronized ConversationListConfig conversationListConfig() {
        if (conversationListConfig == null) conversationListConfig = new ConversationListConfig();
        return conversationListConfig;
    }

    public static FeatureConfig featureConfig() {
        return FEATURE_CONFIG;
    }

    public static NotificationConfig notificationConfig() {
        return NOTIFICATION_CONFIG;
    }
}
