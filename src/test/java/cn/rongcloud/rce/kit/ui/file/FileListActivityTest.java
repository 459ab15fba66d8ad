package cn.rongcloud.rce.kit.ui.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.widget.ListView;

import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.R;

import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class FileListActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.get().reset();
        Chat.signIn("zhaoliu");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "周报.pdf");
        Files.write(file.toPath(), "report".getBytes(StandardCharsets.UTF_8));
        FileMessage content = new FileMessage();
        content.setName(file.getName());
        content.setFileUrl(Uri.fromFile(file));
        IMCenter.getInstance().insertIncomingMessage(ConversationType.PRIVATE, "zhangsan", "zhangsan", new Message.ReceivedStatus(0),
                content, System.currentTimeMillis() - 1000, null);
        IMCenter.getInstance().insertIncomingMessage(ConversationType.PRIVATE, "zhangsan", "zhangsan", new Message.ReceivedStatus(0),
                TextMessage.obtain("看一下"), System.currentTimeMillis(), null);
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    @Test
    public void theConversationsFilesAreListedWithTheirSenders() {
        AppHost.settle(500);
        Chat.row(Chat.chatsTab(), "张三").performClick();
        Activity detail = Chat.details(Chat.started());
        detail.findViewById(R.id.itv_msg_file).performClick();
        Activity list = Chat.started();
        assertTrue(list instanceof FileListActivity);
        ListView files = list.findViewById(R.id.fileList);
        Infra.until(() -> files.getAdapter().getCount() > 0 ? true : null);
        AppHost.settle(100);
        assertEquals(1, files.getAdapter().getCount());
        assertTrue(AppHost.texts(list).contains("周报.pdf"));
        assertTrue(AppHost.texts(list).stream().anyMatch(t -> t.startsWith("张三 ")));

    }
}
