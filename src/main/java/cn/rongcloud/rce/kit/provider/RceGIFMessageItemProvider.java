package cn.rongcloud.rce.kit.provider;

import io.rong.imkit.conversation.messgelist.provider.GIFMessageItemProvider;

/**
 * The row of a GIF message in the kit's chat.
 */
public class RceGIFMessageItemProvider extends GIFMessageItemProvider {
}
