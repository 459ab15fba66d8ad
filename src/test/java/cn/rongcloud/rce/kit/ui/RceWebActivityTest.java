package cn.rongcloud.rce.kit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.ApprovalMessage;

import com.valnovik.easy.AppHost;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class RceWebActivityTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Chat.signIn("zhaoliu");
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    @Test
    public void anApprovalCardTappedInAChatOpensItsPageInTheKitsWebScreen() {
        String page = StubServer.get().url() + "/h5.example/oa/approval.html";
        ApprovalMessage approval = new ApprovalMessage();
        approval.setTitle("请假审批");
        approval.setContent("李四的请假申请");
        approval.setUrl(page);
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "lisi", "lisi",
                new Message.ReceivedStatus(0), approval, System.currentTimeMillis(), null);
        AppHost.settle(500);
        Chat.row(Chat.chatsTab(), "李四").performClick();
        Activity chat = Chat.started();

        Chat.bubble(chat, "请假审批").performClick();
        Activity web = Chat.started();
        assertTrue(web instanceof RceWebActivity);
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }
}
