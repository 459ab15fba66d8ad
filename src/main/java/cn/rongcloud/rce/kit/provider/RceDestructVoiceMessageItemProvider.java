package cn.rongcloud.rce.kit.provider;

import io.rong.imkit.feature.destruct.provider.DestructVoiceMessageItemProvider;

/**
 * The row of a self-destructing voice message in a secret chat.
 */
public class RceDestructVoiceMessageItemProvider extends DestructVoiceMessageItemProvider {
}
