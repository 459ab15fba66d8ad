package cn.rongcloud.picker.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import cn.rongcloud.rce.kit.Chat;

import com.valnovik.base.activity.ContainerActivity;
import com.valnovik.component.router.RouterManager;
import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class ChatLatelyFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.get().reset();
        Chat.signIn("zhaoliu");
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "lisi", "lisi",
                new Message.ReceivedStatus(0), TextMessage.obtain("有新闻吗"), System.currentTimeMillis(), null);
        AppHost.settle(500);
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    /** Opens the recent-chat pick in the app's fragment host with what was shared, and waits for the chat's row. */
    private static Activity pick(Bundle extras) {
        RouterManager.goFragment(ChatLatelyFragment.class,
                ChatLatelyFragment.getInstance(ChatLatelyFragment.FROM_SHARE, extras).getArguments());
        Activity host = Chat.started();
        assertTrue(host instanceof ContainerActivity);
        Infra.until(() -> AppHost.texts(host).contains("李四"));
        return host;
    }

    @Test
    public void aSharedLinkIsSentToThePickedChatAsALinkCardAndTheScreenCloses() throws Exception {
        String link = Chat.page("news.html", "<html><head><title>本周要闻</title></head><body></body></html>");
        Bundle extras = new Bundle();
        extras.putString(Intent.EXTRA_TEXT, "看看这个 " + link);
        Activity host = pick(extras);

        Chat.row(host, "李四").performClick();

        List<Message> sent = Infra.until(() -> {
            List<Message> history = Chat.history("lisi");
            return history.get(0).getContent() instanceof RichContentMessage ? history : null;
        });
        RichContentMessage card = (RichContentMessage) sent.get(0).getContent();
        assertEquals("本周要闻", card.getTitle());
        assertEquals(link, card.getUrl());
        assertTrue(Infra.until(() -> {
            AppHost.settle(100);
            return host.isFinishing();
        }));
    }

    @Test
    public void aSharedLinkWithoutSchemeIsSentAsAnHttpLinkCard() throws Exception {
        String link = Chat.page("brief.html", "<html><head><title>今日简报</title></head><body></body></html>");
        Bundle extras = new Bundle();
        extras.putString(Intent.EXTRA_TEXT, "看看这个 " + link.substring("http://".length()));
        Activity host = pick(extras);

        Chat.row(host, "李四").performClick();

        List<Message> sent = Infra.until(() -> {
            List<Message> history = Chat.history("lisi");
            return history.get(0).getContent() instanceof RichContentMessage ? history : null;
        });
        RichContentMessage card = (RichContentMessage) sent.get(0).getContent();
        assertEquals("今日简报", card.getTitle());
        assertEquals(link, card.getUrl());
    }

    @Test
    public void aSharedImageIsCopiedAndSentToThePickedChatAsAnImage() throws Exception {
        // A PNG that another app hands over through its content provider.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri stream = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageName() + ".utilcode.fileprovider", png);
        Bundle extras = new Bundle();
        extras.putParcelable(Intent.EXTRA_STREAM, stream);
        Activity host = pick(extras);

        Chat.row(host, "李四").performClick();

        List<Message> sent = Infra.until(() -> {
            List<Message> history = Chat.history("lisi");
            return history.get(0).getContent() instanceof ImageMessage ? history : null;
        });
        File copy = new File(((ImageMessage) sent.get(0).getContent()).getLocalUri().getPath());
        assertTrue(copy.exists());
        assertEquals(png.length(), copy.length());
        assertTrue(Infra.until(() -> {
            AppHost.settle(100);
            return host.isFinishing();
        }));
    }
}
