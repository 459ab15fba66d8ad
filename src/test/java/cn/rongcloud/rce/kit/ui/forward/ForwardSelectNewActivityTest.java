package cn.rongcloud.rce.kit.ui.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.file.FileListActivity;
import cn.rongcloud.rce.kit.ui.util.Const;

import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class ForwardSelectNewActivityTest {

    private Message received;

    @Before
    public void setUp() {
        StubServer.get().reset();
        Login.signIn("zhaoliu");
        IMCenter.getInstance().insertIncomingMessage(ConversationType.PRIVATE, "zhangsan", "zhangsan", new Message.ReceivedStatus(0),
                TextMessage.obtain("在吗"), System.currentTimeMillis() - 2000, null);
        AtomicReference<Message> inserted = new AtomicReference<>();
        IMCenter.getInstance().insertIncomingMessage(ConversationType.PRIVATE, "lisi", "lisi", new Message.ReceivedStatus(0),
                TextMessage.obtain("会议改到三点"), System.currentTimeMillis() - 1000, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        inserted.set(message);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        received = Infra.until(inserted::get);
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<Message> messages(String targetId) {
        AtomicReference<List<Message>> out = new AtomicReference<>();
        RongIMClient.getInstance().getHistoryMessages(ConversationType.PRIVATE, targetId, -1, 10, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                out.set(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        return Infra.until(out::get);
    }

    @Test
    public void aMessageForwardedToOneRecentChatIsSentThere() {
        Intent host = new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class)
                .putExtra(Const.TARGET_ID, "lisi").putExtra(Const.CONVERSATION_TYPE, ConversationType.PRIVATE.getValue());
        Activity chat = AppHost.start(host);
        ArrayList<Message> forward = new ArrayList<>();
        forward.add(received);
        ForwardSelectNewActivity.startForResult(chat, false, forward, 53);
        Activity picker = AppHost.start(shadowOf(chat).getNextStartedActivity());
        assertTrue(picker instanceof ForwardSelectNewActivity);

        View row = Infra.until(() -> {
            AppHost.settle(50);
            return withText(picker.getWindow().getDecorView(), "张三");
        });
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rce_forward_dialog_send).performClick();
        AppHost.settle(200);

        List<Message> sent = Infra.until(() -> {
            List<Message> list = messages("zhangsan");
            return list.size() == 2 ? list : null;
        });
        assertEquals("会议改到三点", ((TextMessage) sent.get(0).getContent()).getContent());
        assertEquals(Message.MessageDirection.SEND, sent.get(0).getMessageDirection());
        assertTrue(picker.isFinishing());
    }
}
