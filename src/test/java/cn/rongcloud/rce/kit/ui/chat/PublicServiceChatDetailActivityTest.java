package cn.rongcloud.rce.kit.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.file.FileListActivity;
import cn.rongcloud.rce.kit.ui.util.Const;

import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class PublicServiceChatDetailActivityTest {

    private static final ConversationType TYPE = ConversationType.APP_PUBLIC_SERVICE;

    @Before
    public void setUp() {
        StubServer.get().reset();
        Chat.signIn("zhaoliu");
        IMCenter.getInstance().insertIncomingMessage(TYPE, "ps1", "ps1", new Message.ReceivedStatus(0),
                TextMessage.obtain("通知"), System.currentTimeMillis(), null);
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    private static Conversation conversation() {
        AtomicReference<Conversation> out = new AtomicReference<>();
        RongIMClient.getInstance().getConversation(TYPE, "ps1", new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                out.set(c);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        return Infra.until(out::get);
    }

    @Test
    public void pinningTheConversationPutsItOnTopAndTheFilesRowOpensItsFiles() {
        AppHost.settle(500);
        Chat.row(Chat.chatsTab(), "通知").performClick();
        PublicServiceChatDetailActivity activity = (PublicServiceChatDetailActivity) Chat.details(Chat.started());
        ViewGroup top = activity.findViewById(R.id.setChatTop);
        top.getChildAt(1).performClick();
        AppHost.settle(400);
        assertTrue(Infra.until(() -> conversation().isTop() ? true : null));

        activity.findViewById(R.id.itv_msg_file).performClick();
        Intent files = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileListActivity.class.getName(), files.getComponent().getClassName());
        assertEquals("ps1", files.getStringExtra(Const.TARGET_ID));
        assertEquals(TYPE.getValue(), files.getIntExtra(Const.CONVERSATION_TYPE, 0));
    }
}
