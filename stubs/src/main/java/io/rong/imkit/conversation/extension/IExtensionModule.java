/*
 * Stand-in for the IM kit's extension module (io.rong.imkit.conversation.extension.IExtensionModule):
 * a feature that adds plugins and emoticon tabs to the input bar.
 */
package io.rong.imkit.conversation.extension;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public interface IExtensionModule {
    default void onInit(Context context, String appKey) {
    }

    default void onAttachedToExtension(Fragment fragment, RongExtension extension) {
    }

    default void onDetachedFromExtension() {
    }

    default void onReceivedMessage(Message message) {
    }

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);

    List<IEmoticonTab> getEmoticonTabs();

    default void onDisconnect() {
    }
}
