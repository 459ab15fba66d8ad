package cn.rongcloud.rce.kit.module;

import io.rong.sight.SightExtensionModule;

/**
 * The short-video module of the app's input bar: records a video and sends it, in private and
 * group chats.
 */
public class RceSightExtensionModule extends SightExtensionModule {
}
