package cn.rongcloud.rce.kit.provider;

import io.rong.imkit.conversation.messgelist.provider.SightMessageItemProvider;

/**
 * The row of a short video message in the kit's chat; its click passes the app's access checks first (ProviderConfig).
 */
public class RceSightMessageItemProvider extends SightMessageItemProvider {
}
