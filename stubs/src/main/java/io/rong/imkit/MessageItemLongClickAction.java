/*
 * Stand-in for the IM kit's message long-press action (io.rong.imkit.MessageItemLongClickAction):
 * a title, an icon, a priority (lower first), a filter deciding for which messages it shows,
 * and what it does.
 */
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.model.UiMessage;

public class MessageItemLongClickAction {

    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UiMessage message);
    }

    public interface Filter {
        boolean filter(UiMessage message);
    }

    private int titleResId;
    private String title;
    private int drawableResId;
    private int priority;
    private MessageItemLongClickListener listener;
    private Filter filter;

    public String getTitle(Context context) {
        return title != null ? title : context.getString(titleResId);
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public int getPriority() {
        return priority;
    }

    public MessageItemLongClickListener getListener() {
        return listener;
    }

    /** Whether the action shows for the message (no filter: always). */
    public boolean filter(UiMessage message) {
        return filter == null || filter.filter(message);
    }

    public static class Builder {
        private final MessageItemLongClickAction action = new MessageItemLongClickAction();

        public Builder titleResId(int resId) {
            action.titleResId = resId;
            return this;
        }

        public Builder title(String title) {
            action.title = title;
            return this;
        }

        public Builder drawableResId(int resId) {
            action.drawableResId = resId;
            return this;
        }

        public Builder priority(int priority) {
            action.priority = priority;
            return this;
        }

        public Builder actionListener(MessageItemLongClickListener listener) {
            action.listener = listener;
            return this;
        }

        public Builder showFilter(Filter filter) {
            action.filter = filter;
            return this;
        }

        public MessageItemLongClickAction build() {
            return action;
        }
    }
}
