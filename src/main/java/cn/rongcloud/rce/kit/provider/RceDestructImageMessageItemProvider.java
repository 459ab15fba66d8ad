package cn.rongcloud.rce.kit.provider;

import io.rong.imkit.feature.destruct.provider.DestructImageMessageItemProvider;

/**
 * The row of a self-destructing image in a secret chat.
 */
public class RceDestructImageMessageItemProvider extends DestructImageMessageItemProvider {
}
