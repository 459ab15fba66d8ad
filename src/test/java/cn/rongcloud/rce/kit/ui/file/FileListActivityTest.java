package cn.rongcloud.rce.kit.ui.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.util.Const;

import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;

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
        Login.signIn("zhaoliu");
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class)
                .putExtra(Const.TARGET_ID, "zhangsan").putExtra(Const.CONVERSATION_TYPE, ConversationType.PRIVATE.getValue());
        Activity list = AppHost.start(intent);
        ListView files = list.findViewById(R.id.fileList);
        Infra.until(() -> files.getAdapter().getCount() > 0 ? true : null);
        AppHost.settle(100);
        assertEquals(1, files.getAdapter().getCount());
        assertTrue(AppHost.texts(list).contains("周报.pdf"));
        assertTrue(AppHost.texts(list).stream().anyMatch(t -> t.startsWith("张三 ")));

    }
}
