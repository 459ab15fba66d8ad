/*
 * Stand-in for the IM kit's extension registry (io.rong.imkit.conversation.extension.RongExtensionManager):
 * the registered extension modules and the input bar configuration.
 */
package io.rong.imkit.conversation.extension;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<IExtensionModule> modules = new CopyOnWriteArrayList<>();
    private DefaultExtensionConfig extensionConfig = new DefaultExtensionConfig();
    private Context context;
    private String appKey;

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.appKey = appKey;
        for (IExtensionModule m : INSTANCE.modules) m.onInit(INSTANCE.context, appKey);
    }

    /** A module of a class already registered is not added twice. */
    public void registerExtensionModule(IExtensionModule module) {
        if (module == null) return;
        for (IExtensionModule m : modules) {
            if (m.getClass() == module.getClass()) return;
        }
        modules.add(module);
        if (context != null) module.onInit(context, appKey);
    }

    public void registerExtensionModule(int index, IExtensionModule module) {
        if (module == null || modules.contains(module)) return;
        modules.add(Math.min(Math.max(index, 0), modules.size()), module);
        if (context != null) module.onInit(context, appKey);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }

    public void setExtensionConfig(DefaultExtensionConfig config) {
        extensionConfig = config == null ? new DefaultExtensionConfig() : config;
    }

    public DefaultExtensionConfig getExtensionConfig() {
        return extensionConfig;
    }
}
