/*
 * Stand-in for the IM kit's conversation list data hook (io.rong.imkit.config.BaseDataProcessor):
 * which conversation types the list shows, which items it drops, and which types are gathered
 * into one entry.
 */
package io.rong.imkit.config;

import io.rong.imlib.model.Conversation;

import java.util.List;

public abstract class BaseDataProcessor<T> {

    public Conversation.ConversationType[] supportedTypes() {
        return null;
    }

    public List<T> filtered(List<T> data) {
        return data;
    }

    public boolean isGathered(Conversation.ConversationType type) {
        return false;
    }
}
