package cn.rongcloud.rce.kit.provider;

import io.rong.imkit.conversation.messgelist.provider.ImageMessageItemProvider;

/**
 * The row of an image message in the kit's chat. Its click is handled by the app's conversation click listener (ProviderConfig), which opens the picture pager.
 */
public class RceImageMessageItemProvider extends ImageMessageItemProvider {
}
