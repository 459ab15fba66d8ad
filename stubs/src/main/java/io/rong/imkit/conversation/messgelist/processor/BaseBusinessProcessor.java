/*
 * Stand-in for the IM kit's default conversation behaviour
 * (io.rong.imkit.conversation.messgelist.processor.BaseBusinessProcessor).
 */
package io.rong.imkit.conversation.messgelist.processor;

public class BaseBusinessProcessor implements IConversationBusinessProcessor {
}
