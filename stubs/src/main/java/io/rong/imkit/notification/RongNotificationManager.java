/*
 * Stand-in for the IM kit's message notifications (io.rong.imkit.notification.RongNotificationManager):
 * a received message that counts as unread gets a system notification that opens its
 * conversation, unless the conversation is muted, quiet hours are on, or the app's
 * DefaultInterceptor takes it.
 */
package io.rong.imkit.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import io.rong.imkit.R;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Calendar;

public class RongNotificationManager {
    private static final RongNotificationManager INSTANCE = new RongNotificationManager();
    private Context context;
    private String quietStart;
    private int quietSpan;

    public static RongNotificationManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        NotificationUtil.getInstance().createChannel(this.context);
    }

    public void getNotificationQuietHours(RongIMClient.GetNotificationQuietHoursCallback callback) {
        RongIMClient.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
            @Override
            public void onSuccess(String startTime, int spanMinutes) {
                quietStart = startTime;
                quietSpan = spanMinutes;
                if (callback != null) callback.onSuccess(startTime, spanMinutes);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(errorCode);
            }
        });
    }

    /** Whether now is within the quiet hours last read ("HH:MM:SS" + minutes). */
    private boolean inQuietHours() {
        if (TextUtils.isEmpty(quietStart) || quietSpan <= 0) return false;
        String[] p = quietStart.split(":");
        try {
            int start = Integer.parseInt(p[0]) * 60 + (p.length > 1 ? Integer.parseInt(p[1]) : 0);
            Calendar now = Calendar.getInstance();
            int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            int since = (minute - start + 24 * 60) % (24 * 60);
            return since < quietSpan;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void onReceived(Message message, int left) {
        if (context == null || message.getContent() == null) return;
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        if (tag == null || (tag.flag() & MessageTag.ISCOUNTED) != MessageTag.ISCOUNTED) return;
        if (RongConfigCenter.notificationConfig().getInterceptor().isNotificationIntercepted(message) || inQuietHours()) return;
        RongIMClient.getInstance().getConversationNotificationStatus(message.getConversationType(), message.getTargetId(),
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        if (status == Conversation.ConversationNotificationStatus.NOTIFY) show(message);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    private void show(Message message) {
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        String title = sender == null || sender.getName() == null ? message.getSenderUserId() : sender.getName();
        String text = message.getMessagePushConfig() != null && message.getMessagePushConfig().getPushContent() != null
                ? message.getMessagePushConfig().getPushContent()
                : RongConfigCenter.conversationConfig().getMessageSummary(context, message.getContent()).toString();
        Intent intent = null;
        Class<?> activity = RouteUtils.getActivity(RouteUtils.RongActivityType.ConversationActivity);
        if (activity != null) {
            intent = new Intent(context, activity);
            intent.putExtra(RouteUtils.TARGET_ID, message.getTargetId());
            intent.putExtra(RouteUtils.CONVERSATION_TYPE, message.getConversationType().getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationUtil.CHANNEL_ID)
                .setSmallIcon(R.drawable.rc_notification_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, message.getTargetId().hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        Notification n = builder.build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.notify(message.getTargetId().hashCode(), n);
    }
}
