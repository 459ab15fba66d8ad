package cn.rongcloud.rce.kit.provider;

import cn.rongcloud.rce.kit.provider.plugin.RceCreateWorkPlugin;
import cn.rongcloud.rce.kit.provider.plugin.RceFilePlugin;
import cn.rongcloud.rce.kit.provider.plugin.RceGroupSequencePlugin;
import cn.rongcloud.rce.kit.ui.plugin.HwAudioVideoPlugin;

import io.rong.imkit.conversation.extension.DefaultExtensionConfig;
import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.ImagePlugin;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.sticker.easy.EasyBigEmojiTab;
import io.rong.sticker.easy.EasyGifTab;

import java.util.List;

/**
 * The chat input bar of the app. Private and group chats get pictures, then the plugins of the
 * registered modules (short video), then: files (cloud disk or local), audio/video (a call in private chats, a meeting in
 * groups) and a task; groups also the group note. Other conversations (public services, secret
 * chats) only have the modules' plugins. Every conversation has the app's emoji, big emoji and
 * sticker tabs before the modules' tabs.
 */
public class RceExtensionConfig extends DefaultExtensionConfig {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        List<IPluginModule> plugins = super.getPluginModules(conversationType, targetId);
        if (conversationType == Conversation.ConversationType.PRIVATE
                || conversationType == Conversation.ConversationType.GROUP) {
            plugins.add(0, new ImagePlugin());
            plugins.add(new RceFilePlugin());
            plugins.add(new HwAudioVideoPlugin(conversationType));
            plugins.add(new RceCreateWorkPlugin());
            if (conversationType == Conversation.ConversationType.GROUP) {
                plugins.add(new RceGroupSequencePlugin());
            }
        }
        return plugins;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs(Conversation.ConversationType conversationType, String targetId) {
        List<IEmoticonTab> tabs = super.getEmoticonTabs(conversationType, targetId);
        tabs.add(0, new EasyEmojiTab());
        tabs.add(1, new EasyBigEmojiTab());
        tabs.add(2, new EasyGifTab());
        return tabs;
    }
}
