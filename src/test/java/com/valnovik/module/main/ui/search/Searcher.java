package com.valnovik.module.main.ui.search;

import com.valnovik.infra.Infra;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valnovik.easy.AppHost;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import cn.rongcloud.rce.kit.Chat;
import io.reactivex.Observable;
import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

/** Signing in and working the search screens the way a user does. */
public final class Searcher {

    private Searcher() {
    }

    /**
     * Signs in on the login screen of a first start; the loading screen that follows loads the
     * organization, favorites and groups, connects the IM and opens the main screen, from where
     * the search screens are opened (Chat.chatsTab brings it up).
     */
    public static void signIn(String account, String staffId) {
        Chat.signIn(account);
        until(() -> staffId.equals(RongIMClient.getInstance().getCurrentUserId()));
        // and lets the work that follows a login (relayed messages, kept groups) finish
        AppHost.settle(2000);
    }

    /** Runs the app until the supplier gives a value, for up to 20 s of real time (servers answer on their threads). */
    public static <T> T until(Supplier<T> value) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            AppHost.settle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("the app did not get there");
    }

    /** The first value of an app observable that delivers on the main thread. */
    public static <T> T value(Observable<T> observable) {
        AtomicReference<Object> out = new AtomicReference<>();
        observable.subscribe(out::set, out::set);
        Object v = until(out::get);
        if (v instanceof Throwable) {
            throw new AssertionError("failed", (Throwable) v);
        }
        @SuppressWarnings("unchecked") T t = (T) v;
        return t;
    }

    /** A text message that came in from the sender, in the conversation. */
    public static void message(ConversationType type, String targetId, String sender, String text) {
        message(type, targetId, sender, TextMessage.obtain(text));
    }

    /** A message of any content that came in from the sender, in the conversation. */
    static void message(ConversationType type, String targetId, String sender, MessageContent content) {
        AtomicReference<Object> out = new AtomicReference<>();
        IMCenter.getInstance().insertIncomingMessage(type, targetId, sender, new Message.ReceivedStatus(0),
                content, System.currentTimeMillis(), new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        out.set(message);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        out.set(e);
                    }
                });
        until(out::get);
    }

    /**
     * Messages that came in from 李四, each kept as a favorite the way a user keeps it: in the chat
     * with him (from the main screen's Chats tab), a long press on its bubble, then 收藏; the last
     * is the newest. The bubble is found by the text it shows.
     */
    public static void favorite(MessageContent... contents) {
        for (MessageContent content : contents) {
            message(ConversationType.PRIVATE, "lisi", "lisi", content);
        }
        Activity main = Chat.chatsTab();
        Chat.row(main, "李四").performClick();
        Activity chat = Chat.started();
        for (int i = 0; i < contents.length; i++) {
            int kept = i + 1;
            Chat.bubble(chat, shown(contents[i])).performLongClick();
            Chat.choose("收藏");
            until(() -> favorites().size() == kept);
        }
        chat.finish();
        AppHost.settle(1000);
    }

    /** The text a message's bubble shows: a text message its text, a rich one its title. */
    private static String shown(MessageContent content) {
        return content instanceof RichContentMessage ? ((RichContentMessage) content).getTitle()
                : ((TextMessage) content).getContent();
    }

    /** My favorites on the stand-in server. */
    private static List<Object> favorites() {
        Object mine = Infra.map(Infra.data("infra"), "favorites").get(RongIMClient.getInstance().getCurrentUserId());
        return mine == null ? List.of() : Infra.list(mine);
    }

    /** Brings up what the activity started. */
    public static Activity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing was started from " + from);
        }
        return AppHost.start(next);
    }

    /** Brings up the activity that the app started last, from the application. */
    public static Activity started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing was started");
        }
        return AppHost.start(next);
    }

    /** Waits until the screen shows the text. */
    public static void shows(Activity activity, String text) {
        until(() -> AppHost.texts(activity).contains(text) ? true : null);
    }

    /** Taps the first view showing the text that is, or sits in, something clickable. */
    public static void tap(Activity activity, String text) {
        AppHost.tap(activity, text);
    }
}
