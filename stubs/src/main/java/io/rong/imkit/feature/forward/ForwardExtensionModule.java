/*
 * Stand-in for the IM kit's forward feature module (io.rong.imkit.feature.forward.ForwardExtensionModule):
 * forwarding adds no plugin or tab to the input bar.
 */
package io.rong.imkit.feature.forward;

import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.Collections;
import java.util.List;

public class ForwardExtensionModule implements IExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return Collections.emptyList();
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return Collections.emptyList();
    }
}
