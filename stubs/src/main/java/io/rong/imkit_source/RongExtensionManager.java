/*
 * Stand-in for the IM kit source's extension registry (io.rong.imkit_source.RongExtensionManager):
 * the same registry as io.rong.imkit.conversation.extension.RongExtensionManager.
 */
package io.rong.imkit_source;

import android.content.Context;

import io.rong.imkit.conversation.extension.IExtensionModule;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        io.rong.imkit.conversation.extension.RongExtensionManager.init(context, appKey);
    }

    public void registerExtensionModule(IExtensionModule module) {
        io.rong.imkit.conversation.extension.RongExtensionManager.getInstance().registerExtensionModule(module);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        io.rong.imkit.conversation.extension.RongExtensionManager.getInstance().unregisterExtensionModule(module);
    }
}
