package cn.rongcloud.rce.kit.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;

import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.ui.favorites.widget.TextPromptDialog;

import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class SharedReceiverActivityTest {

    private String link;

    @Before
    public void setUp() throws Exception {
        StubServer.get().reset();
        Chat.signIn("zhaoliu");
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "lisi", "lisi",
                new Message.ReceivedStatus(0), TextMessage.obtain("有新闻吗"), System.currentTimeMillis(), null);
        AppHost.settle(500);
        // A page somewhere on the web, with its title.
        link = Chat.page("news.html",
                "<html><head><title>本周要闻</title><meta name=\"description\" content=\"三条新闻\"></head><body></body></html>");
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    @Test
    public void aLinkSharedFromAnotherAppIsSentToThePickedChatAsALinkCard() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(Intent.EXTRA_TEXT, "看看这个 " + link);
        Activity share = AppHost.start(send);
        assertTrue(share instanceof SharedReceiverActivity);

        Infra.until(() -> AppHost.texts(share).contains("李四"));
        Chat.row(share, "李四").performClick();

        List<Message> sent = Infra.until(() -> {
            List<Message> history = Chat.history("lisi");
            return history.get(0).getContent() instanceof RichContentMessage ? history : null;
        });
        RichContentMessage card = (RichContentMessage) sent.get(0).getContent();
        assertEquals("本周要闻", card.getTitle());
        assertEquals("三条新闻", card.getContent());
        assertEquals(link, card.getUrl());
        // The prompt that offers to stay in the app or go back.
        assertTrue(Infra.until(() -> ShadowDialog.getLatestDialog() instanceof TextPromptDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void aLinkSharedAsStyledTextWithoutItsSchemeIsSentAsALinkCard() {
        // some apps share their text with its styling kept, and a link without its http://
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(Intent.EXTRA_TEXT, new SpannableString("看看这个 " + link.substring("http://".length())));
        Activity share = AppHost.start(send);
        Infra.until(() -> AppHost.texts(share).contains("李四"));
        Chat.row(share, "李四").performClick();

        RichContentMessage card = Infra.until(() -> {
            Object last = Chat.history("lisi").get(0).getContent();
            return last instanceof RichContentMessage ? (RichContentMessage) last : null;
        });
        assertEquals("本周要闻", card.getTitle());
        assertEquals(link, card.getUrl());
    }

    @Test
    public void aPickInTheForwardPickerAfterAShareIsCounted() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(Intent.EXTRA_TEXT, "看看这个 " + link);
        Activity share = AppHost.start(send);
        Infra.until(() -> AppHost.texts(share).contains("李四"));
        Chat.row(share, "李四").performClick();
        Dialog prompt = Infra.until(() -> ShadowDialog.getLatestDialog() instanceof TextPromptDialog ? ShadowDialog.getLatestDialog() : null);
        AppHost.tap(prompt.getWindow().getDecorView(), "留在应用");
        AppHost.closeAll();

        // later, a message of the chat is forwarded, picking in the picker's multi-select mode
        Chat.row(Chat.chatsTab(), "李四").performClick();
        Activity chat = Chat.started();
        Chat.bubble(chat, "有新闻吗").performLongClick();
        Chat.choose("转发");
        Activity picker = Chat.started();
        AppHost.tap(picker, "多选");
        AppHost.tap(picker, "李四");
        assertTrue(AppHost.texts(picker).contains("已选择 1 人"));
    }
}
