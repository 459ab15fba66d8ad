/*
 * Registers the app's custom chat message types with the RongIM client in one batch, then adds
 * display providers for them to the conversation config. Seven content classes are registered, so
 * the client can map incoming messages to them by their MessageTag. Six item providers are added,
 * which draw those messages in the message list. EasyCallStartNotice is registered, but no
 * provider is added for it here.
 */
package com.valnovik.custommessage;

import com.valnovik.custommessage.call.EasyCallEndMessage;
import com.valnovik.custommessage.call.EasyCallEndMessageItemProvider;
import com.valnovik.custommessage.call.EasyCallStartNotice;
import com.valnovik.custommessage.card.EasyLightAppMessage;
import com.valnovik.custommessage.card.EasyLightAppMessageItemProvider;
import com.valnovik.custommessage.disk.EasyCloudDiskMessage;
import com.valnovik.custommessage.disk.EasyCloudDiskMessageItemProvider;
import com.valnovik.custommessage.group.EasyGroupNoteMessage;
import com.valnovik.custommessage.group.EasyGroupNoteMessageItemProvider;
import com.valnovik.custommessage.meeting.EasyMeetingMessage;
import com.valnovik.custommessage.meeting.EasyMeetingMessageItemProvider;
import com.valnovik.custommessage.task.EasyTaskMessage;
import com.valnovik.custommessage.task.EasyTaskMessageItemProvider;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class CustomMessageManager {
    /**
     * Static and stateless, so the registration takes effect globally for the RongIM client and
     * conversation UI.
     */
    public static void registerCustomMessage() {
        List<Class<? extends MessageContent>> customMessageTypes = new ArrayList<>();
        customMessageTypes.add(EasyMeetingMessage.class);
        customMessageTypes.add(EasyCallEndMessage.class);
        customMessageTypes.add(EasyCallStartNotice.class);
        customMessageTypes.add(EasyCloudDiskMessage.class);
        customMessageTypes.add(EasyTaskMessage.class);
        customMessageTypes.add(EasyGroupNoteMessage.class);
        customMessageTypes.add(EasyLightAppMessage.class);
        // All seven classes go in through a single call, built from the list above.
        RongIMClient.registerMessageType(customMessageTypes);
        // Each provider's isMessageViewType picks which content class it renders in the
        // conversation view.
        RongConfigCenter.conversationConfig().addMessageProvider(new EasyMeetingMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new EasyCallEndMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new EasyCloudDiskMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new EasyTaskMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new EasyGroupNoteMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new EasyLightAppMessageItemProvider());

    }
}
