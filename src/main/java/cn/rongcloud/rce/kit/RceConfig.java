package cn.rongcloud.rce.kit;

import android.content.Context;

import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.provider.ProviderConfig;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;
import cn.rongcloud.rce.lib.utils.PortraitUtils;

import io.rong.imkit_source.DefaultExtensionModule;
import io.rong.imkit_source.RongExtensionManager;

/**
 * Installs the RCE kit into the IM kit once the feature configuration (which carries the IM app
 * key) is there: the extension registry, the kit's message types, providers and listeners, the
 * activity tracking and the screen lock.
 */
public class RceConfig {
    private static final RceConfig INSTANCE = new RceConfig();

    public static RceConfig getInstance() {
        return INSTANCE;
    }

    public void setupRceConfig() {
        Context context = RceApp.getContext();
        RongExtensionManager.init(context, FeatureConfigManager.getInstance().getRongIMInfo().getAppKey());
        RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule(context));
        ProviderConfig.init(context);
        PortraitUtils.init(context);
        ActivityLifecycleManager.getInstance().init(context);
        LockManager.getInstance().init(context);
    }
}
