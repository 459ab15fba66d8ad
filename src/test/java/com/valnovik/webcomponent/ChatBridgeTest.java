package com.valnovik.webcomponent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectNewActivity;

import com.valnovik.component.web.WebPage;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.home.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.StubServer;

/** A page in the main H5 host sends IM messages (sendMessage) and marks chats read (readConversation, readHuaXiaoMiConversationMessage). */
@RunWith(AppTestRunner.class)
public class ChatBridgeTest {

    private static final String SECRETARY = "7oDxvgaoTYgo7d01vb7FGQ";

    @Before
    public void setUp() {
        StubServer.get().reset();
        Home.signIn("zhangsan");
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    private static WebPage open() {
        return WebPage.popup(StubServer.get().url() + "/h5.example/report/index.html?workAppId=101");
    }

    private static int unread(Conversation.ConversationType type, String targetId) {
        AtomicReference<Integer> count = new AtomicReference<>();
        RongIMClient.getInstance().getUnreadCount(type, targetId, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer n) {
                count.set(n);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                throw new AssertionError(e.toString());
            }
        });
        AppHost.settle(100);
        return count.get();
    }

    private static void incoming(Conversation.ConversationType type, String targetId) {
        IMCenter.getInstance().insertIncomingMessage(type, targetId, targetId, new Message.ReceivedStatus(0),
                TextMessage.obtain("待办提醒"), System.currentTimeMillis(), null);
        AppHost.settle(100);
    }

    @Test
    public void aPageSendsMessagesToAChat() {
        WebPage page = open();
        String id = page.call("sendMessage", "{\"targetId\":\"lisi\",\"conversationType\":1,\"msgs\":[{\"objectName\":\"RC:TxtMsg\",\"data\":{\"content\":\"周报已提交\"}}]}");
        assertEquals(0, (int) Infra.until(() -> page.answer(id)).getInteger("code"));
        AppHost.settle(500);
        assertEquals("周报已提交", ((TextMessage) Chat.history("lisi").get(0).getContent()).getContent());

        assertEquals("data is null", page.answer(page.call("sendMessage", "")).getString("msg"));
        String bad = page.call("sendMessage", "{\"targetId\":\"lisi\",\"conversationType\":99,\"msgs\":[{}]}");
        assertEquals("会话类型不正确", Infra.until(() -> page.answer(bad)).getString("msg"));
    }

    @Test
    public void withoutATargetThePickerOpensAndItsResultReachesThePage() {
        WebPage page = open();
        String id = page.call("sendMessage", "{\"msgs\":[{\"objectName\":\"RC:TxtMsg\",\"data\":{\"content\":\"转给谁\"}}]}");
        Intent picker = Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ForwardSelectNewActivity.class.getName(), picker.getComponent().getClassName());
        AppHost.start(picker).onBackPressed();
        AppHost.settle(300);
        assertEquals(-1, (int) Infra.until(() -> page.answer(id)).getInteger("code"));
    }

    @Test
    public void aPageMarksAChatOrTheSecretarysChatRead() {
        incoming(Conversation.ConversationType.PRIVATE, "wangwu");
        incoming(Conversation.ConversationType.APP_PUBLIC_SERVICE, SECRETARY);
        assertEquals(1, unread(Conversation.ConversationType.PRIVATE, "wangwu"));
        assertEquals(1, unread(Conversation.ConversationType.APP_PUBLIC_SERVICE, SECRETARY));
        WebPage page = open();

        String id = page.call("readConversation", "{\"targetId\":\"wangwu\",\"conversationType\":1}");
        assertEquals(0, (int) Infra.until(() -> page.answer(id)).getInteger("code"));
        assertEquals(0, unread(Conversation.ConversationType.PRIVATE, "wangwu"));
        assertEquals(1, unread(Conversation.ConversationType.APP_PUBLIC_SERVICE, SECRETARY));

        String hxm = page.call("readHuaXiaoMiConversationMessage", "");
        assertEquals(0, (int) Infra.until(() -> page.answer(hxm)).getInteger("code"));
        assertEquals(0, unread(Conversation.ConversationType.APP_PUBLIC_SERVICE, SECRETARY));

        assertEquals("conversationType error", page.answer(page.call("readConversation", "{\"targetId\":\"wangwu\",\"conversationType\":99}")).getString("msg"));
        assertEquals("targetId is empty", page.answer(page.call("readConversation", "{\"conversationType\":1}")).getString("msg"));
    }

    @Test
    public void aPageThatLeavesOutTheChatTypeIsAnswered() {
        WebPage page = open();
        assertEquals("conversationType is empty", page.answer(page.call("readConversation", "{\"targetId\":\"wangwu\"}")).getString("msg"));
    }
}
