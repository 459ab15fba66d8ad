/*
 * Stand-in for the IM kit's registry of message long-press actions
 * (io.rong.imkit.MessageItemLongClickActionManager).
 */
package io.rong.imkit;

import io.rong.imkit.model.UiMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageItemLongClickActionManager {
    private static final MessageItemLongClickActionManager INSTANCE = new MessageItemLongClickActionManager();
    private final List<MessageItemLongClickAction> actions = new CopyOnWriteArrayList<>();

    public static MessageItemLongClickActionManager getInstance() {
        return INSTANCE;
    }

    public List<MessageItemLongClickAction> getMessageItemLongClickActions() {
        return actions;
    }

    public void addMessageItemLongClickAction(MessageItemLongClickAction action) {
        actions.add(action);
    }

    public void removeMessageItemLongClickAction(MessageItemLongClickAction action) {
        actions.remove(action);
    }

    /** The actions that show for the message, by priority. */
    public List<MessageItemLongClickAction> getMessageItemLongClickActions(UiMessage message) {
        List<MessageItemLongClickAction> list = new ArrayList<>();
        for (MessageItemLongClickAction a : actions) {
            if (a.filter(message)) list.add(a);
        }
        Collections.sort(list, (a, b) -> Integer.compare(a.getPriority(), b.getPriority()));
        return list;
    }
}
