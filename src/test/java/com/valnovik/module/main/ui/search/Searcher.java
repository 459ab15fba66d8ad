package com.valnovik.module.main.ui.search;

import com.valnovik.infra.Infra;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.valnovik.easy.AppHost;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.FavoritesContentInfo;
import cn.rongcloud.rce.lib.model.FavoritesInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFavoritesListInfo;
import io.reactivex.Observable;
import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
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
        AtomicReference<Object> out = new AtomicReference<>();
        IMCenter.getInstance().insertIncomingMessage(type, targetId, sender, new Message.ReceivedStatus(0),
                TextMessage.obtain(text), System.currentTimeMillis(), new RongIMClient.ResultCallback<Message>() {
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

    /** A favorite of the type whose searchable text is the text, kept as the chat's favorite action keeps it. */
    public static void favorite(String type, String text) {
        FavoritesInfo info = new FavoritesInfo();
        info.setType(type);
        info.setSearchContent(text);
        FavoritesContentInfo content = new FavoritesContentInfo();
        content.setContent(new JSONObject().fluentPut("content", text).toJSONString());
        content.setSenderId("lisi");
        info.setFavoritesContentInfo(content);
        AtomicReference<Object> out = new AtomicReference<>();
        FavoritesTask.getInstance().addBatchFavorite(List.of(info), new SimpleResultCallback<InternalFavoritesListInfo>() {
            @Override
            public void onSuccessOnUiThread(InternalFavoritesListInfo added) {
                out.set(added);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode code) {
                out.set(code);
            }
        });
        if (!(until(out::get) instanceof InternalFavoritesListInfo)) {
            throw new AssertionError("not kept: " + out.get());
        }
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
