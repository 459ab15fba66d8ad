package cn.rongcloud.rce.kit.provider;

import io.rong.imkit.conversation.messgelist.provider.FileMessageItemProvider;

/**
 * The row of a file message in the kit's chat. Its click opens the kit's file preview (ProviderConfig).
 */
public class RceFileMessageItemProvider extends FileMessageItemProvider {
}
