/*
 * Stand-in for the IM kit's public service accounts (io.rong.imkit.feature.publicservice.PublicServiceManager):
 * keeps the accounts' profiles (from the app's provider or refreshed by the app), the menu click
 * hook and the module that shows an account's menu in the input bar.
 */
package io.rong.imkit.feature.publicservice;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.publicservice.model.PublicServiceProfile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PublicServiceManager {

    public interface PublicServiceProfileProvider {
        PublicServiceProfile getPublicServiceProfile(Conversation.PublicServiceType type, String targetId);
    }

    private static final PublicServiceManager INSTANCE = new PublicServiceManager();
    private final PublicServiceExtensionModule extensionModule = new PublicServiceExtensionModule();
    private final Map<String, PublicServiceProfile> profiles = new ConcurrentHashMap<>();
    private PublicServiceProfileProvider provider;
    private IPublicServiceMenuClickListener menuClickListener;

    public static PublicServiceManager getInstance() {
        return INSTANCE;
    }

    public PublicServiceExtensionModule getExtensionModule() {
        return extensionModule;
    }

    public void setPublicServiceProfileProvider(PublicServiceProfileProvider provider) {
        this.provider = provider;
    }

    public void setPublicServiceMenuClickListener(IPublicServiceMenuClickListener listener) {
        menuClickListener = listener;
    }

    public IPublicServiceMenuClickListener getPublicServiceMenuClickListener() {
        return menuClickListener;
    }

    /** The cached profile, else what the provider answers (null while it looks it up). */
    public PublicServiceProfile getPublicServiceProfile(Conversation.PublicServiceType type, String targetId) {
        PublicServiceProfile p = profiles.get(targetId);
        if (p == null && provider != null) {
            p = provider.getPublicServiceProfile(type, targetId);
            if (p != null) profiles.put(targetId, p);
        }
        return p;
    }

    /** Caches the profile; it is also the account's name and portrait in the lists. */
    public void refreshPublicServiceProfile(PublicServiceProfile profile) {
        if (profile == null || profile.getTargetId() == null) return;
        profiles.put(profile.getTargetId(), profile);
        RongUserInfoManager.getInstance().refreshUserInfoCache(
                new UserInfo(profile.getTargetId(), profile.getName(), profile.getPortraitUri()));
    }
}
