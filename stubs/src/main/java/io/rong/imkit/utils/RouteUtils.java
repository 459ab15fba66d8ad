/*
 * Stand-in for the IM kit's screen routing (io.rong.imkit.utils.RouteUtils): the app registers
 * the activities of the kit's screens; a route starts the registered one with the extras below.
 * A conversation screen gets TARGET_ID (String), CONVERSATION_TYPE (the type's name, e.g.
 * "private") and TITLE.
 */
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.util.EnumMap;
import java.util.Map;

public class RouteUtils {
    public static final String TARGET_ID = "targetId";
    public static final String CONVERSATION_TYPE = "ConversationType";
    public static final String TITLE = "title";
    public static final String INDEX_MESSAGE_TIME = "indexTime";
    public static final String MESSAGE = "Message";
    public static final String FILE_MESSAGE = "FileMessage";
    public static final String PROGRESS = "progress";

    public enum RongActivityType {
        ConversationListActivity, SubConversationListActivity, ConversationActivity, FilePreviewActivity, WebViewActivity
    }

    private static final Map<RongActivityType, Class<? extends Activity>> ACTIVITIES = new EnumMap<>(RongActivityType.class);

    public static void registerActivity(RongActivityType type, Class<? extends Activity> activity) {
        ACTIVITIES.put(type, activity);
    }

    public static Class<? extends Activity> getActivity(RongActivityType type) {
        return ACTIVITIES.get(type);
    }

    private static void start(Context context, RongActivityType type, Bundle extras) {
        Class<? extends Activity> activity = ACTIVITIES.get(type);
        if (activity == null) {
            RLog.e("RouteUtils", "no activity registered for " + type);
            return;
        }
        Intent intent = new Intent(context, activity);
        intent.putExtras(extras);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId) {
        routeToConversationActivity(context, type, targetId, null);
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId,
                                                   Bundle bundle) {
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        extras.putString(TARGET_ID, targetId);
        extras.putString(CONVERSATION_TYPE, type.getName());
        start(context, RongActivityType.ConversationActivity, extras);
    }

    public static void routeToSubConversationListActivity(Context context, Conversation.ConversationType type, String title) {
        Bundle extras = new Bundle();
        extras.putString(CONVERSATION_TYPE, type.getName());
        extras.putString(TITLE, title);
        start(context, RongActivityType.SubConversationListActivity, extras);
    }

    public static void routeToFilePreviewActivity(Context context, Message message, FileMessage fileMessage, int progress) {
        Bundle extras = new Bundle();
        extras.putParcelable(MESSAGE, message);
        extras.putParcelable(FILE_MESSAGE, fileMessage);
        extras.putInt(PROGRESS, progress);
        start(context, RongActivityType.FilePreviewActivity, extras);
    }

    /** A registered web activity gets the URL under "url"; else the system opens it. */
    public static void routeToWebActivity(Context context, String url) {
        if (ACTIVITIES.get(RongActivityType.WebViewActivity) != null) {
            Bundle extras = new Bundle();
            extras.putString("url", url);
            start(context, RongActivityType.WebViewActivity, extras);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.contains("://") ? url : "http://" + url));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            RLog.e("RouteUtils", "no app opens " + url, e);
        }
    }
}
