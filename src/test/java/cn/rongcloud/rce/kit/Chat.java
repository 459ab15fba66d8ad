package cn.rongcloud.rce.kit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import stubserver.StubServer;

/** Signing in to the enterprise IM the way the app's start and login screens do, its chats and screens. */
public final class Chat {

    /** What the last sign-in started: the main screen. */
    private static Intent mainStart;

    private Chat() {
    }

    /**
     * Signs in on the login screen of a first start; the loading screen that follows loads the
     * user's data and connects the IM, then opens the main screen; gives that start.
     */
    public static Intent signIn(String account) {
        mainStart = Login.signIn(account);
        return mainStart;
    }

    /** Puts an HTML page on the stand-in server's file host (a page somewhere on the web) and gives its link. */
    public static String page(String name, String html) throws java.io.IOException {
        RequestBody page = RequestBody.create(MediaType.parse("text/html"), html);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(StubServer.get().url() + "/files.example/upload")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", name, page).build()).build()).execute()) {
            if (!r.isSuccessful()) {
                throw new AssertionError("upload of " + name + ": HTTP " + r.code());
            }
        }
        return StubServer.get().url() + "/files.example/files/" + name;
    }

    /** The latest messages of the private chat with the user, newest first. */
    public static List<Message> history(String targetId) {
        AtomicReference<List<Message>> out = new AtomicReference<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, -1, 20,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        out.set(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        throw new AssertionError(e.toString());
                    }
                });
        return Infra.until(out::get);
    }

    /** Brings up the main screen that the last sign-in started and taps its Chats tab (/msg/Msg); gives the main screen. */
    public static Activity chatsTab() {
        Activity main = AppHost.start(mainStart);
        tab(main, com.valnovik.module.main.R.id.tiiv_chat);
        return main;
    }

    /** Taps a tab of the main screen. */
    public static void tab(Activity main, int tab) {
        main.findViewById(tab).performClick();
        AppHost.settle(1000);
    }

    /**
     * On the main screen, the Contacts tab's own department (本部门), then the chat button of the
     * colleague's row; brings up the private chat it opens.
     */
    public static Activity privateChat(Activity main, String name) {
        tab(main, com.valnovik.module.main.R.id.tiiv_contact);
        AppHost.tap(main, "本部门");
        Activity members = started();
        View chat = row(members, name).findViewById(com.valnovik.module.contacts.R.id.iv_chat);
        if (chat == null || !chat.isEnabled()) {
            throw new AssertionError("no chat button for " + name);
        }
        chat.performClick();
        return started();
    }

    /** On the main screen, the Contacts tab's page of my groups (我的群组), then the group; brings up its chat. */
    public static Activity groupChat(Activity main, String name) {
        tab(main, com.valnovik.module.main.R.id.tiiv_contact);
        AppHost.tap(main, "我的群组");
        Infra.until(() -> AppHost.showing(main.getWindow().getDecorView(), name).isEmpty() ? null : true);
        row(main, name).performClick();
        return started();
    }

    /** Taps the chat's title-bar detail button; brings up the detail screen it opens. */
    public static Activity details(Activity chat) {
        chat.findViewById(R.id.imgbtn_chat_option).performClick();
        return started();
    }

    /** Brings up the activity that the app started last. */
    public static Activity started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing was started");
        }
        Activity top = AppHost.start(next);
        AppHost.settle(1000);
        return top;
    }

    /** The visible view showing the text, or the clickable view it sits in. */
    public static View row(Activity activity, String text) {
        List<View> found = AppHost.showing(activity.getWindow().getDecorView(), text);
        for (View v : found) {
            while (v != null && !v.isClickable() && !v.isLongClickable()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("nothing shows \"" + text + "\" in " + AppHost.texts(activity));
    }

    /** The bubble (the content view) of the message showing the text. */
    public static View bubble(Activity activity, String text) {
        List<View> found = AppHost.showing(activity.getWindow().getDecorView(), text);
        for (View v : found) {
            while (v != null && v.getId() != io.rong.imkit.R.id.rc_content) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no message shows \"" + text + "\" in " + AppHost.texts(activity));
    }

    /** Puts a finger on the first letters of the link in the message showing the text, and lifts it. */
    public static void tapLink(Activity chat, String text, String link) {
        TextView view = (TextView) AppHost.showing(chat.getWindow().getDecorView(), text).get(0);
        int at = text.indexOf(link) + 2;
        Layout layout = view.getLayout();
        float x = layout.getPrimaryHorizontal(at) + view.getTotalPaddingLeft();
        float y = (layout.getLineTop(layout.getLineForOffset(at)) + layout.getLineBottom(layout.getLineForOffset(at))) / 2f + view.getTotalPaddingTop();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the chat's plugin board unless it shows, and taps the plugin of that title. */
    public static void plugin(Activity chat, String title) {
        GridView board = chat.findViewById(io.rong.imkit.R.id.rc_plugin_board);
        if (board == null || !board.isShown()) {
            chat.findViewById(io.rong.imkit.R.id.rc_plugin_toggle).performClick();
            AppHost.settle(500);
            board = chat.findViewById(io.rong.imkit.R.id.rc_plugin_board);
        }
        for (int i = 0; i < board.getAdapter().getCount(); i++) {
            if (title.equals(((IPluginModule) board.getAdapter().getItem(i)).obtainTitle(chat))) {
                board.performItemClick(board.getChildAt(i), i, i);
                AppHost.settle(500);
                return;
            }
        }
        throw new AssertionError("no plugin " + title);
    }

    /**
     * Brings up the contact picker that the opener started, taps the names (the organization's
     * levels, then the people) and 确定, and hands the picker's result back to the opener.
     */
    public static void pick(Activity opener, Intent pick, String... names) {
        Activity picker = AppHost.start(pick);
        for (String name : names) {
            AppHost.tap(picker, name);
        }
        AppHost.tap(picker, "确定");
        shadowOf(opener).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks the item showing the text in the dialog on top. */
    public static void choose(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (item instanceof TextView && text.contentEquals(((TextView) item).getText())) {
                list.performItemClick(item, i, i);
                AppHost.settle(1000);
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the dialog");
    }

    /** Taps the button showing the text in the bottom confirm dialog the activity shows. */
    public static void confirm(Activity activity, String text) {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("BottomConfirmDialog");
        List<View> found = AppHost.showing(dialog.getDialog().getWindow().getDecorView(), text);
        if (found.isEmpty()) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        found.get(0).performClick();
        AppHost.settle(1000);
    }
}
