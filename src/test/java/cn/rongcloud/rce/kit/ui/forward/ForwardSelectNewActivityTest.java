package cn.rongcloud.rce.kit.ui.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.R;

import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class ForwardSelectNewActivityTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Chat.signIn("zhaoliu");
        IMCenter.getInstance().insertIncomingMessage(ConversationType.PRIVATE, "zhangsan", "zhangsan", new Message.ReceivedStatus(0),
                TextMessage.obtain("在吗"), System.currentTimeMillis() - 2000, null);
        IMCenter.getInstance().insertIncomingMessage(ConversationType.PRIVATE, "lisi", "lisi", new Message.ReceivedStatus(0),
                TextMessage.obtain("会议改到三点"), System.currentTimeMillis() - 1000, null);
        AppHost.settle(500);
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
        // the message kept in my favorites, forwarded from there
        Activity main = Chat.chatsTab();
        Chat.row(main, "李四").performClick();
        Activity chat = Chat.started();
        Chat.bubble(chat, "会议改到三点").performLongClick();
        Chat.choose("收藏");
        Infra.until(() -> Infra.map(Infra.data("infra"), "favorites").get("zhaoliu"));
        chat.finish();
        AppHost.settle(1000);
        Chat.tab(main, com.valnovik.module.main.R.id.tiiv_me);
        AppHost.tap(main, "我的收藏");
        Activity favorites = Chat.started();
        Infra.until(() -> AppHost.texts(favorites).contains("会议改到三点") ? true : null);
        Chat.row(favorites, "会议改到三点").performLongClick();
        Chat.choose("转发");
        Activity picker = Chat.started();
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
