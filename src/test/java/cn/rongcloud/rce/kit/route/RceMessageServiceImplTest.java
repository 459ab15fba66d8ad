package cn.rongcloud.rce.kit.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectNewActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.component.router.RceMessageService;
import com.valnovik.custommessage.card.EasyLightAppMessage;
import com.valnovik.custommessage.group.EasyGroupNoteMessage;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.StubServer;

/** The send-message route (/rceKit/rceMessageService) that pages and other modules send through. */
@RunWith(AppTestRunner.class)
public class RceMessageServiceImplTest {

    private RceMessageService service;

    @Before
    public void setUp() {
        StubServer.get().reset();
        Chat.signIn("zhangsan");
        service = (RceMessageService) ARouter.getInstance().build("/rceKit/rceMessageService").navigation();
    }

    private String send(String json) {
        AtomicReference<String> result = new AtomicReference<>();
        service.sendMessage(json, (ok, message, data) -> result.set(ok + ":" + message));
        return Infra.until(result::get);
    }

    @Test
    public void messagesWithATargetAreSentThereInOrder() {
        String answer = send("{\"targetId\":\"lisi\",\"conversationType\":1,\"msgs\":["
                + "{\"objectName\":\"RC:TxtMsg\",\"data\":{\"content\":\"周报已提交\"}},"
                + "{\"objectName\":\"Easy:LightAppMsg\",\"data\":{\"id\":\"a1\",\"type\":\"approval\",\"typeName\":\"审批\",\"typeSubAppId\":\"101\",\"url\":\"https://h5.example/a1\"}}]}");
        assertEquals("true:success", answer);
        AppHost.settle(1500);
        List<Message> sent = Chat.history("lisi");
        assertEquals(2, sent.size());
        assertEquals("周报已提交", ((TextMessage) sent.get(1).getContent()).getContent());
        assertEquals("审批", ((EasyLightAppMessage) sent.get(0).getContent()).getTypeName());
    }

    @Test
    public void aFileLinkWithoutASizeIsSentWithTheOtherMessages() {
        String answer = send("{\"targetId\":\"lisi\",\"conversationType\":1,\"msgs\":["
                + "{\"objectName\":\"RC:FileMsg\",\"data\":{\"fileURL\":\"https://files.example/files/plan.pdf\"}},"
                + "{\"objectName\":\"RC:TxtMsg\",\"data\":{\"content\":\"计划见附件\"}}]}");
        assertEquals("true:success", answer);
        List<Message> sent = Infra.until(() -> {
            List<Message> history = Chat.history("lisi");
            return !history.isEmpty() && history.get(0).getContent() instanceof TextMessage ? history : null;
        });
        assertEquals("计划见附件", ((TextMessage) sent.get(0).getContent()).getContent());
    }

    @Test
    public void aGroupNoteWithoutADigestIsSent() {
        String answer = send("{\"targetId\":\"lisi\",\"conversationType\":1,\"msgs\":["
                + "{\"objectName\":\"Easy:GroupNoteMsg\",\"data\":{\"title\":\"周五聚餐报名\",\"url\":\"https://apps.example/groupnote/detail.html?id=n1\",\"groupNoteId\":\"n1\"}}]}");
        assertEquals("true:success", answer);
        AppHost.settle(1500);
        List<Message> sent = Chat.history("lisi");
        assertEquals(1, sent.size());
        assertEquals("周五聚餐报名", ((EasyGroupNoteMessage) sent.get(0).getContent()).getTitle());
    }

    @Test
    public void messagesWithoutATargetGoToTheForwardPickerAndBadOnesAreRefused() {
        service.sendMessage("{\"msgs\":[{\"objectName\":\"RC:TxtMsg\",\"data\":{\"content\":\"转给谁\"}}]}");
        Intent next = Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ForwardSelectNewActivity.class.getName(), next.getComponent().getClassName());
        List<Message> picked = next.getExtras().getParcelableArrayList("messageList");
        assertEquals("转给谁", ((TextMessage) picked.get(0).getContent()).getContent());

        assertEquals("false:会话类型不正确", send("{\"targetId\":\"lisi\",\"conversationType\":99,\"msgs\":[{}]}"));
        assertEquals("false:消息解析为空", send("{\"targetId\":\"lisi\",\"conversationType\":1,\"msgs\":[{\"objectName\":\"RC:TxtMsg\",\"data\":{}}]}"));
    }
}
