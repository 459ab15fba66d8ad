package cn.rongcloud.rce.kit.provider;

import io.rong.imkit.conversation.messgelist.provider.InformationNotificationMessageItemProvider;

/**
 * The grey notice row of an information notification in the kit's chat.
 */
public class RceInformationNotificationMessageItemProvider extends InformationNotificationMessageItemProvider {
}
