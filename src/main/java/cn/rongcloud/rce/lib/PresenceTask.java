/*
 * The single instance wires itself into message routing in onInit and then turns each subscribe or
 * unsubscribe call into a POST that carries only a URL. onInit must run before either call,
 * because send reads the dispatcher that onInit stores.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;

import cn.rongcloud.rce.lib.message.PresenceNotificationMessage;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * Presence: the app asks the server to tell it ("/presence/{id}/subscribe") when a user's login
 * state changes, and stops ("/presence/{id}/unsubscribe"); the changes arrive as
 * PresenceNotificationMessage, are kept for the current user's own platforms, and are posted on
 * EventBus.
 */
public class PresenceTask extends ITask {

    private static final String SUBSCRIBE = "/presence/%s/subscribe";
    private static final String UNSUBSCRIBE = "/presence/%s/unsubscribe";

    /**
     * Holder idiom: the JVM builds sIns once, thread-safely, the first time getInstance touches
     * this class.
     */
    private static class SingleTonHolder {
        private static final PresenceTask sIns = new PresenceTask();
    }

    public static PresenceTask getInstance() {
        return SingleTonHolder.sIns;
    }

    private PresenceTask() {
    }

    @Override
    protected void onInit(Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
        // Registering lets the IM library build PresenceNotificationMessage contents, which the
        // instanceof check below depends on.
        RongIMClient.registerMessageType(PresenceNotificationMessage.class);
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left, boolean offline, boolean forceRouter) {
                // Returning false says this router did not handle the message; true below marks a
                // presence message as handled.
                if (!(message.getContent() instanceof PresenceNotificationMessage)) {
                    return false;
                }
                PresenceNotificationMessage presence = (PresenceNotificationMessage) message.getContent();
                // Only notifications about the signed-in user feed AuthTask's login statuses;
                // every notification, whoever it targets, is still posted.
                if (presence.getTargetId() != null && presence.getTargetId().equals(CacheTask.getInstance().getUserId())) {
                    AuthTask.getInstance().updateLoginStatuses(presence);
                }
                EventBus.getDefault().post(presence);
                return true;
            }
        });
    }

    public void subscribeLoginStatus(String userId) {
        // For userId "u1" this posts to "/presence/u1/subscribe"; the id goes into the path
        // unescaped.
        send(String.format(SUBSCRIBE, userId));
    }

    public void unsubscribeLoginStatus(String userId) {
        send(String.format(UNSUBSCRIBE, userId));
    }

    private void send(String url) {
        // The reply body is ignored, and a failure is only logged with its URL, so callers never
        // learn the outcome.
        taskDispatcher.getHttpClientHelper().post(url, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo info) {
            }

            @Override
            public void onFail(RceErrorCode code) {
                cn.rongcloud.rce.lib.log.RceLog.e(TAG, url + " failed: " + code);
            }
        });
    }
}
