package cn.rongcloud.rce.kit.provider;

import io.rong.imkit.GlideKitImageEngine;

/**
 * The kit's portrait loading, by Glide unless a method is overridden (as ProviderConfig does for
 * the app's portraits).
 */
public class RceKitImageEngineAdapter extends GlideKitImageEngine {
}
