/*
 * Part of the IM kit stand-in: the message row providers that the kit and its plugins register
 * by default, in the order they are asked, and the provider of everything else.
 */
package io.rong.imkit.conversation.messgelist.provider;

import io.rong.callkit.CallSummaryMessageItemProvider;
import io.rong.contactcard.ContactMessageItemProvider;
import io.rong.imkit.feature.destruct.provider.DestructImageMessageItemProvider;
import io.rong.imkit.feature.destruct.provider.DestructSightMessageItemProvider;
import io.rong.imkit.feature.destruct.provider.DestructTextMessageItemProvider;
import io.rong.imkit.feature.destruct.provider.DestructVoiceMessageItemProvider;
import io.rong.imkit.feature.forward.CombineMessageItemProvider;
import io.rong.imkit.feature.publicservice.provider.PublicServiceRichContentMessageProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.ProviderManager;
import io.rong.location.provider.LocationMessageItemProvider;
import io.rong.location.provider.RealTimeLocationMessageItemProvider;

public final class DefaultProviders {
    private DefaultProviders() {
    }

    public static void install(ProviderManager<UiMessage> manager) {
        manager.addProvider(new TextMessageItemProvider());
        manager.addProvider(new ImageMessageItemProvider());
        manager.addProvider(new GIFMessageItemProvider());
        manager.addProvider(new SightMessageItemProvider());
        manager.addProvider(new FileMessageItemProvider());
        manager.addProvider(new VoiceMessageItemProvider());
        manager.addProvider(new RichContentMessageItemProvider());
        manager.addProvider(new InformationNotificationMessageItemProvider());
        manager.addProvider(new RecallNotificationMessageItemProvider());
        manager.addProvider(new DestructTextMessageItemProvider());
        manager.addProvider(new DestructImageMessageItemProvider());
        manager.addProvider(new DestructSightMessageItemProvider());
        manager.addProvider(new DestructVoiceMessageItemProvider());
        manager.addProvider(new LocationMessageItemProvider());
        manager.addProvider(new RealTimeLocationMessageItemProvider());
        manager.addProvider(new PublicServiceRichContentMessageProvider());
        manager.addProvider(new CombineMessageItemProvider());
        manager.addProvider(new ContactMessageItemProvider());
        manager.addProvider(new CallSummaryMessageItemProvider());
        manager.setDefaultProvider(new UnknownMessageItemProvider());
    }
}
