/*
 * Stand-in for the IM kit's burn-after-reading timer (io.rong.imkit.feature.destruct.DestructManager):
 * a received burn-after-reading message, once opened, counts down its destruct time (seconds;
 * 30 when unset) and is then deleted. Listeners registered for the message's uid see the ticks
 * and the end.
 */
package io.rong.imkit.feature.destruct;

import android.os.CountDownTimer;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

public class DestructManager {
    private static final DestructManager INSTANCE = new DestructManager();
    private static final long DEFAULT_SECONDS = 30;

    /** uid -> (tag -> listener). */
    private final Map<String, Map<String, RongIMClient.DestructCountDownTimerListener>> listeners = new HashMap<>();
    private final Map<String, CountDownTimer> timers = new HashMap<>();

    public static DestructManager getInstance() {
        return INSTANCE;
    }

    public void addListener(String uid, RongIMClient.DestructCountDownTimerListener listener, String tag) {
        if (uid == null) return;
        Map<String, RongIMClient.DestructCountDownTimerListener> byTag = listeners.get(uid);
        if (byTag == null) {
            byTag = new HashMap<>();
            listeners.put(uid, byTag);
        }
        byTag.put(tag, listener);
    }

    public void removeListener(String uid, String tag) {
        Map<String, RongIMClient.DestructCountDownTimerListener> byTag = listeners.get(uid);
        if (byTag != null) byTag.remove(tag);
    }

    /** Starts the count-down of a message once; a message already counting goes on. */
    public void startDestruct(Message message) {
        String uid = message.getUId() != null ? message.getUId() : String.valueOf(message.getMessageId());
        if (timers.containsKey(uid)) return;
        long seconds = message.getContent().getDestructTime() > 0 ? message.getContent().getDestructTime() : DEFAULT_SECONDS;
        CountDownTimer timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Map<String, RongIMClient.DestructCountDownTimerListener> byTag = listeners.get(uid);
                if (byTag != null) {
                    for (RongIMClient.DestructCountDownTimerListener l : byTag.values()) l.onTick(millisUntilFinished, uid);
                }
            }

            @Override
            public void onFinish() {
                timers.remove(uid);
                IMCenter.getInstance().deleteMessages(message.getConversationType(), message.getTargetId(),
                        new int[]{message.getMessageId()}, null);
                Map<String, RongIMClient.DestructCountDownTimerListener> byTag = listeners.remove(uid);
                if (byTag != null) {
                    for (RongIMClient.DestructCountDownTimerListener l : byTag.values()) l.onStop(uid);
                }
            }
        };
        timers.put(uid, timer);
        timer.start();
    }
}
