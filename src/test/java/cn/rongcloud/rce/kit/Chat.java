package cn.rongcloud.rce.kit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.component.router.RouterManager;
import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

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

    private Chat() {
    }

    /**
     * Signs in on the login screen of a first start; the loading screen that follows loads the
     * user's data and connects the IM, then opens the main screen; gives that start.
     */
    public static Intent signIn(String account) {
        return Login.signIn(account);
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

    /** The main screen's Chats tab: the fragment of its route, shown in the app's fragment container. */
    public static Activity chatsTab() {
        // What the main screen, the tab's host, marks when it is created.
        cn.rongcloud.rce.kit.ui.BaseActivity.isMainActivityCreate = true;
        Fragment tab = (Fragment) ARouter.getInstance().build("/msg/Msg").navigation();
        RouterManager.goFragment(tab.getClass());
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
