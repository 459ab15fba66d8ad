/*
 * An in-process event bus keyed by subscriber object. Each subscribe call adds an Entry with a tag
 * and the event class found from the callback's generic type. post collects the matching entries
 * under the lock and calls them after releasing it, so a callback may itself post, subscribe or
 * unregister. Sticky events are kept in a list and replayed to matching entries when they
 * subscribe.
 */
package com.valnovik.component.rxbus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event bus: a subscriber's callback hears every event of its callback's type (and tag)
 * posted after it subscribed, on the posting thread; a sticky event is also handed to callbacks
 * that subscribe later. unregister drops all of a subscriber's callbacks.
 */
public final class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    /**
     * Keys are the subscriber objects compared by equals and hashCode. The order of delivery
     * between different subscribers follows HashMap iteration and is not defined.
     */
    private final Map<Object, List<Entry>> subscriptions = new HashMap<>();
    /**
     * Each element is {event, tag}.
     */
    private final List<Object[]> stickies = new ArrayList<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        // The empty tag is the default channel; null tags are treated as "" when matching.
        post(event, "");
    }

    public void post(Object event, String tag) {
        List<Entry> targets = new ArrayList<>();
        synchronized (this) {
            // Only entries present at this moment get the event, so a callback added during
            // delivery does not hear it.
            for (List<Entry> entries : subscriptions.values()) {
                for (Entry entry : entries) {
                    if (entry.matches(event, tag)) {
                        targets.add(entry);
                    }
                }
            }
        }
        for (Entry entry : targets) {
            entry.deliver(event);
        }
    }

    public void postSticky(Object event) {
        postSticky(event, "");
    }

    public void postSticky(Object event, String tag) {
        synchronized (this) {
            // Replaces a sticky of exactly the same class and tag. A subclass event is kept
            // alongside its parent class's event, and both are replayed to an entry that matches
            // them.
            stickies.removeIf(s -> s[0].getClass() == event.getClass() && s[1].equals(tag));
            stickies.add(new Object[]{event, tag});
        }
        // Stored first, then posted, so current subscribers hear it now and later ones through
        // subscribe.
        post(event, tag);
    }

    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        subscribe(subscriber, "", callback);
    }

    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        Entry entry = new Entry(tag, callback);
        List<Object[]> sticky = new ArrayList<>();
        synchronized (this) {
            // Calling subscribe twice for one subscriber adds two entries, so an event that
            // matches both is delivered twice.
            subscriptions.computeIfAbsent(subscriber, k -> new ArrayList<>()).add(entry);
            for (Object[] s : stickies) {
                if (entry.matches(s[0], (String) s[1])) {
                    sticky.add(s);
                }
            }
        }
        for (Object[] s : sticky) {
            // Stickies are replayed outside the lock, in the order they were stored, after the
            // entry is registered.
            entry.deliver(s[0]);
        }
    }

    public synchronized void unregister(Object subscriber) {
        // Removes every entry of this subscriber at once; there is no way to drop just one
        // callback.
        subscriptions.remove(subscriber);
    }

    public synchronized void removeSticky(Object event, String tag) {
        // Unlike postSticky, this matches the event by equals, not by class, so the caller needs
        // an equal event object.
        stickies.removeIf(s -> s[0].equals(event) && s[1].equals(tag));
    }

    /** Hears the events of its type argument. */
    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    private static final class Entry {
        final String tag;
        final Callback<Object> callback;
        final Class<?> type;

        @SuppressWarnings("unchecked")
        Entry(String tag, Callback<?> callback) {
            this.tag = tag == null ? "" : tag;
            this.callback = (Callback<Object>) callback;
            this.type = eventType(callback.getClass());
        }

        boolean matches(Object event, String tag) {
            // isInstance means a Callback<Object> hears every event on its tag, and a
            // Callback<Number> hears Integer and Double events.
            return event != null && this.tag.equals(tag == null ? "" : tag) && type.isInstance(event);
        }

        void deliver(Object event) {
            // matches has already checked the type, so the unchecked cast sends onEvent an
            // instance of the callback's raw class.
            callback.onEvent(event);
        }

        private static Class<?> eventType(Class<?> cls) {
            // Walks up from the callback's own class. For new Callback<String>(){}, the direct
            // generic superclass is Callback<String>, so the type is String.
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                Type t = c.getGenericSuperclass();
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == Callback.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof ParameterizedType) {
                        // For Callback<List<String>> only List is kept, so any List event matches.
                        arg = ((ParameterizedType) arg).getRawType();
                    }
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                }
            }
            // Reached when the type argument is a type variable, for example from a generic
            // subclass; such a callback then hears every event on its tag.
            return Object.class;
        }
    }
}
