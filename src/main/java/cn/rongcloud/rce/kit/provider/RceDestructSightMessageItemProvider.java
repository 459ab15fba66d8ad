package cn.rongcloud.rce.kit.provider;

import io.rong.imkit.feature.destruct.provider.DestructSightMessageItemProvider;

/**
 * The row of a self-destructing short video in a secret chat.
 */
public class RceDestructSightMessageItemProvider extends DestructSightMessageItemProvider {
}
