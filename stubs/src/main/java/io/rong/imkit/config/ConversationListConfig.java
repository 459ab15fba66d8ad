/*
 * Stand-in for the IM kit's conversation list settings (io.rong.imkit.config.ConversationListConfig):
 * the list's row providers, its data hook and its click hooks.
 */
package io.rong.imkit.config;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.widget.adapter.ProviderManager;
import io.rong.imlib.model.Conversation;

public class ConversationListConfig {
    private final ProviderManager<BaseUiConversation> providerManager = new ProviderManager<>();
    private BaseDataProcessor<Conversation> dataProcessor = new BaseDataProcessor<Conversation>() {
    };
    private ConversationListBehaviorListener behaviorListener;

    ConversationListConfig() {
        providerManager.setDefaultProvider(new BaseConversationProvider());
    }

    public ProviderManager<BaseUiConversation> getProviderManager() {
        return providerManager;
    }

    public BaseDataProcessor<Conversation> getDataProcessor() {
        return dataProcessor;
    }

    public void setDataProcessor(BaseDataProcessor<Conversation> processor) {
        dataProcessor = processor;
    }

    public ConversationListBehaviorListener getBehaviorListener() {
        return behaviorListener;
    }

    public void setBehaviorListener(ConversationListBehaviorListener listener) {
        behaviorListener = listener;
    }
}
