/*
 * Stand-in for the IM kit's input bar configuration (io.rong.imkit.conversation.extension.DefaultExtensionConfig):
 * which plugins and emoticon tabs a conversation's input bar shows. By default, those of all
 * registered extension modules; an app's config overrides these methods.
 */
package io.rong.imkit.conversation.extension;

import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionConfig {

    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        List<IPluginModule> plugins = new ArrayList<>();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> list = module.getPluginModules(conversationType);
            if (list != null) plugins.addAll(list);
        }
        return plugins;
    }

    public List<IEmoticonTab> getEmoticonTabs(Conversation.ConversationType conversationType, String targetId) {
        List<IEmoticonTab> tabs = new ArrayList<>();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IEmoticonTab> list = module.getEmoticonTabs();
            if (list != null) tabs.addAll(list);
        }
        return tabs;
    }
}
