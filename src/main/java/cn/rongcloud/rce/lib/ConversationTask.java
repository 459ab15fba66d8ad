/*
 * A singleton that relays conversation states between the server and the app. Reads pass the
 * HttpClientHelper result straight to the caller. Both setters go through set(), which sends one
 * boolean key in a PUT. On success set() reports true and then posts the returned info to every
 * registered observer through a main-looper handler. Failures reach only the caller's callback.
 */
package cn.rongcloud.rce.lib;

import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.rce.lib.model.ConversationInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;

/**
 * Conversation states (on top, muted) kept on the server, so that the user's devices agree:
 * read from "/conversations" (all, or one), set by "/conversations/{type}/{id}/top|mute"; the
 * observers hear every list that changes.
 */
public class ConversationTask extends ITask {

    private static final String CONVERSATIONS = "/conversations";
    /**
     * %d takes the conversation type value and %s the target id: type value 3 with target "g1"
     * gives "/conversations/3/g1" (plus "/top" or "/mute" for the setters).
     */
    private static final String CONVERSATION = "/conversations/%d/%s";
    private static final String CONVERSATION_TOP = "/conversations/%d/%s/top";
    private static final String CONVERSATION_MUTE = "/conversations/%d/%s/mute";

    /** Told of conversation states that changed, on the UI thread. */
    public interface ConversationStateChangedObserver extends ITaskObserver {
        void onChanged(List<ConversationInfo> conversationInfoList);
    }

    private static class SingleTonHolder {
        private static final ConversationTask sIns = new ConversationTask();
    }

    public static ConversationTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * Observers are held until they are removed.
     */
    private final List<ConversationStateChangedObserver> observers = new ArrayList<>();
    /**
     * Main-looper handler, so observers run on the UI thread whatever thread the HTTP callback
     * uses.
     */
    private final Handler ui = new Handler(Looper.getMainLooper());

    private ConversationTask() {
    }

    public void addConversationStateChangedObserver(ConversationStateChangedObserver observer) {
        observers.add(observer);
    }

    public void removeConversationStateChangedObserver(ConversationStateChangedObserver observer) {
        observers.remove(observer);
    }

    /** The states of all conversations changed since the time (all when null). */
    public void getConversationInfoListFromServer(Long since, final SimpleResultCallback<List<ConversationInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        // A null since sends no update_dt, which asks for the full list.
        if (since != null) {
            params.put("update_dt", String.valueOf(since));
        }
        taskDispatcher.getHttpClientHelper().get(CONVERSATIONS, params, new HttpClientHelper.Callback<List<ConversationInfo>>() {
            @Override
            public void onSuccess(List<ConversationInfo> list) {
                callback.onSuccess(list);
            }

            @Override
            public void onFail(RceErrorCode code) {
                callback.onFail(code);
            }
        });
    }

    public void getConversationInfo(Conversation.ConversationType type, String targetId, final SimpleResultCallback<ConversationInfo> callback) {
        // Same URL form as the setters, without the trailing action.
        taskDispatcher.getHttpClientHelper().get(String.format(CONVERSATION, type.getValue(), targetId), new HttpClientHelper.Callback<ConversationInfo>() {
            @Override
            public void onSuccess(ConversationInfo info) {
                callback.onSuccess(info);
            }

            @Override
            public void onFail(RceErrorCode code) {
                callback.onFail(code);
            }
        });
    }

    public void setConversationTop(Conversation.ConversationType type, String targetId, boolean isTop, BooleanResultCallback callback) {
        set(CONVERSATION_TOP, "top", type, targetId, isTop, callback);
    }

    public void setConversationMuteStatus(Conversation.ConversationType type, String targetId, boolean isMute, BooleanResultCallback callback) {
        set(CONVERSATION_MUTE, "mute", type, targetId, isMute, callback);
    }

    private void set(String url, String key, Conversation.ConversationType type, String targetId, boolean value,
                     final BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The body is a single key, for example {"top": true} or {"mute": false}.
        params.put(key, value);
        taskDispatcher.getHttpClientHelper().put(String.format(url, type.getValue(), targetId), params, new HttpClientHelper.Callback<ConversationInfo>() {
            @Override
            public void onSuccess(ConversationInfo info) {
                if (callback != null) {
                    // The caller hears first; observers run later, through the post.
                    callback.onSuccess(true);
                }
                List<ConversationInfo> changed = new ArrayList<>();
                changed.add(info);
                ui.post(() -> {
                    // Iterates a copy so that an observer can remove itself inside onChanged
                    // without breaking the loop.
                    for (ConversationStateChangedObserver observer : new ArrayList<>(observers)) {
                        observer.onChanged(changed);
                    }
                });
            }

            @Override
            public void onFail(RceErrorCode code) {
                // A null callback is allowed; a failure notifies no observers.
                if (callback != null) {
                    callback.onFail(code);
                }
            }
        });
    }
}
