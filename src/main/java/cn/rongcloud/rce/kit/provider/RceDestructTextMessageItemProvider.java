package cn.rongcloud.rce.kit.provider;

import io.rong.imkit.feature.destruct.provider.DestructTextMessageItemProvider;

/**
 * The row of a self-destructing text in a secret chat.
 */
public class RceDestructTextMessageItemProvider extends DestructTextMessageItemProvider {
}
