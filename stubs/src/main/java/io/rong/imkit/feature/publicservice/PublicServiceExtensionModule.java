/*
 * Stand-in for the IM kit's public service module (io.rong.imkit.feature.publicservice.PublicServiceExtensionModule):
 * in a public service conversation, the entries of the account's menu are the input bar's
 * plugins; a tap goes to the menu click hook.
 */
package io.rong.imkit.feature.publicservice;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.rong.imkit.R;
import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.publicservice.model.PublicServiceMenuItem;
import io.rong.imlib.publicservice.model.PublicServiceProfile;

import java.util.ArrayList;
import java.util.List;

public class PublicServiceExtensionModule implements IExtensionModule {
    private PublicServiceProfile profile;
    private RongExtension extension;

    /** The account whose menu the public service input bar shows; a shown bar is updated. */
    public void updateMenu(PublicServiceProfile profile) {
        this.profile = profile;
        if (extension != null) extension.refreshPlugins();
    }

    @Override
    public void onAttachedToExtension(Fragment fragment, RongExtension extension) {
        this.extension = extension;
    }

    @Override
    public void onDetachedFromExtension() {
        extension = null;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType type) {
        List<IPluginModule> plugins = new ArrayList<>();
        if ((type != Conversation.ConversationType.PUBLIC_SERVICE && type != Conversation.ConversationType.APP_PUBLIC_SERVICE)
                || profile == null || profile.getMenu() == null) {
            return plugins;
        }
        for (PublicServiceMenuItem item : profile.getMenu().getMenuItems()) plugins.add(new MenuPlugin(item));
        return plugins;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return new ArrayList<>();
    }

    private static class MenuPlugin implements IPluginModule {
        private final PublicServiceMenuItem item;

        MenuPlugin(PublicServiceMenuItem item) {
            this.item = item;
        }

        @Override
        public Drawable obtainDrawable(Context context) {
            return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_menu);
        }

        @Override
        public String obtainTitle(Context context) {
            return item.getName();
        }

        @Override
        public void onClick(Fragment currentFragment, RongExtension extension, int index) {
            IPublicServiceMenuClickListener l = PublicServiceManager.getInstance().getPublicServiceMenuClickListener();
            if (l != null && l.onClick(extension.getConversationType(), extension.getTargetId(), item)) return;
            if (item.getUrl() != null) RouteUtils.routeToWebActivity(currentFragment.requireContext(), item.getUrl());
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }
}
