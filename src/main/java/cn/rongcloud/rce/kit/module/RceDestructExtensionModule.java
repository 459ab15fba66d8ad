/*
 * Overrides the destruct extension module's plugin list for a conversation type. It checks whether
 * the conversation is private and reads the boolean resource rc_open_destruct_plugin through the
 * application context, then returns a newly created empty list.
 */
package cn.rongcloud.rce.kit.module;

import cn.rongcloud.common.application.MultiDexApp;
import cn.rongcloud.rce.kit.R;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.feature.destruct.DestructExtensionModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class RceDestructExtensionModule extends DestructExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        ArrayList<IPluginModule> pluginModules = new ArrayList<>();
        boolean isPrivate = Conversation.ConversationType.PRIVATE.equals(conversationType);
        boolean openPlugin = MultiDexApp.getContext().getResources().getBoolean(R.bool.rc_open_destruct_plugin);
        return pluginModules;
    }
}
