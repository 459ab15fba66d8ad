package cn.rongcloud.rce.kit.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import cn.rongcloud.rce.kit.Chat;

import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import stubserver.StubServer;

/** Secret chat: the self-destruct time of a conversation, sent to it and applied to what is sent there. */
@RunWith(AppTestRunner.class)
public class SecretChatTaskTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Chat.signIn("zhangsan");
    }

    private static Message send(Conversation.ConversationType type, MessageContent content) {
        AtomicReference<Message> sent = new AtomicReference<>();
        RongIM.getInstance().sendMessage(Message.obtain("lisi", type, content), null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                sent.set(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                throw new AssertionError(errorCode.toString());
            }
        });
        return Infra.until(sent::get);
    }

    @Test
    public void aSelfDestructTimeIsSentAndMarksTheSecretChatsMessages() {
        // Kept once the setting has been sent to the conversation.
        SecretChatTask.getInstance().setSelfDestructTime("lisi", 10);
        Infra.until(() -> SecretChatTask.getSelfDestructTime(RuntimeEnvironment.getApplication(), "lisi") == 10);

        MessageContent text = send(Conversation.ConversationType.ENCRYPTED, TextMessage.obtain("阅后即焚")).getContent();
        assertTrue(text.isDestruct());
        assertEquals(10, text.getDestructTime());
        // A voice message lasts its own length more.
        assertEquals(15, send(Conversation.ConversationType.ENCRYPTED, VoiceMessage.obtain(Uri.parse("file:///v.amr"), 5)).getContent().getDestructTime());
        // A file is no self-destructing kind; nor is anything sent outside the secret chat.
        assertFalse(send(Conversation.ConversationType.ENCRYPTED, FileMessage.obtain(Uri.parse("file:///a.txt"))).getContent().isDestruct());
        assertFalse(send(Conversation.ConversationType.PRIVATE, TextMessage.obtain("普通")).getContent().isDestruct());
    }
}
