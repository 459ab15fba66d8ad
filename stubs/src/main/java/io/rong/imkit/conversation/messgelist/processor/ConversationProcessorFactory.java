/*
 * Stand-in for the IM kit's registry of per-type conversation behaviour
 * (io.rong.imkit.conversation.messgelist.processor.ConversationProcessorFactory).
 */
package io.rong.imkit.conversation.messgelist.processor;

import io.rong.imlib.model.Conversation;

import java.util.EnumMap;
import java.util.Map;

public class ConversationProcessorFactory {
    private static final ConversationProcessorFactory INSTANCE = new ConversationProcessorFactory();
    private final Map<Conversation.ConversationType, IConversationBusinessProcessor> processors =
            new EnumMap<>(Conversation.ConversationType.class);
    private final IConversationBusinessProcessor defaultProcessor = new BaseBusinessProcessor();

    public static ConversationProcessorFactory getInstance() {
        return INSTANCE;
    }

    public void setProcessor(Conversation.ConversationType type, IConversationBusinessProcessor processor) {
        processors.put(type, processor);
    }

    public IConversationBusinessProcessor getProcessor(Conversation.ConversationType type) {
        IConversationBusinessProcessor p = processors.get(type);
        return p != null ? p : defaultProcessor;
    }
}
