package cn.rongcloud.rce.kit.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.rongcloud.rce.kit.Chat;

import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.StubServer;

/** The Chats tab (/msg/Msg): the conversation list, its long-press actions and opening a chat. */
@RunWith(AppTestRunner.class)
public class ChatsFragmentTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Chat.signIn("zhangsan");
    }

    private static Conversation conversation(String targetId) {
        AtomicReference<Conversation> out = new AtomicReference<>();
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                out.set(c);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                throw new AssertionError(e.toString());
            }
        });
        return Infra.until(out::get);
    }

    @Test
    public void aReceivedMessageShowsUnreadAndIsPinnedMutedAndOpened() {
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "lisi", "lisi",
                new Message.ReceivedStatus(0), TextMessage.obtain("你好，张三"), System.currentTimeMillis(), null);
        AppHost.settle(500);
        Activity tab = Chat.chatsTab();
        List<String> texts = AppHost.texts(tab);
        assertTrue(texts.toString(), texts.containsAll(List.of("李四", "你好，张三", "1")));

        Chat.row(tab, "李四").performLongClick();
        Chat.choose("置顶会话");
        assertTrue(conversation("lisi").isTop());

        Chat.row(tab, "李四").performLongClick();
        Chat.choose("消息免打扰");
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, conversation("lisi").getNotificationStatus());

        Chat.row(tab, "李四").performClick();
        Activity chat = Chat.started();
        assertEquals(0, conversation("lisi").getUnreadMessageCount());
    }

    @Test
    public void aGroupsChatIsListedUnderTheGroupsName() {
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.GROUP, "g1", "wangwu",
                new Message.ReceivedStatus(0), TextMessage.obtain("周会改到周四"), System.currentTimeMillis(), null);
        AppHost.settle(500);
        Activity tab = Chat.chatsTab();
        Infra.until(() -> AppHost.texts(tab).contains("项目协作群") ? true : null);
    }
}
