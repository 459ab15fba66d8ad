package cn.rongcloud.rce.kit.ui.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesFilePreviewActivity;
import cn.rongcloud.rce.lib.model.FavoritesInfo;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** Nothing in the code starts the screen: it is opened as its activityStart builds the intent. */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class FavoritesFilePreviewActivityTest {

    private final File savePath = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rce");
    private FavoritesInfo favorite;

    @Before
    public void setUp() {
        StubServer.get().reset();
        Chat.signIn("zhaoliu");
        Infra.map(Infra.data("infra"), "files").put("report.pdf",
                Base64.getEncoder().encodeToString("weekly report".getBytes(StandardCharsets.UTF_8)));
        FileMessage file = new FileMessage();
        file.setName("周报.pdf");
        file.setSize(13);
        file.setFileUrl(Uri.parse(StubServer.get().url() + "/media.example/files/report.pdf"));
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "lisi", "lisi",
                new Message.ReceivedStatus(0), file, System.currentTimeMillis(), null);
        AppHost.settle(500);
        // kept in my favorites from the chat with 李四: a long press on the file, then 收藏
        Activity main = Chat.chatsTab();
        Chat.row(main, "李四").performClick();
        Activity chat = Chat.started();
        Chat.bubble(chat, "周报.pdf").performLongClick();
        Chat.choose("收藏");
        Infra.until(() -> favorites().size() == 1);
        chat.finish();
        AppHost.settle(1000);
        favorite = kept();
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    /** The screen for the favorite as the favorites list renders it. */
    private Activity open(FavoritesInfo info) {
        FileMessage file = (FileMessage) UIFavoritesInfo.obtain(info).getMessage().getContent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoritesFilePreviewActivity.class);
        intent.putExtra(FavoritesFilePreviewActivity.INTENT_FILE_MESSAGE, file);
        intent.putExtra(FavoritesFilePreviewActivity.INTENT_SAVE_PATH, savePath.getPath());
        intent.putExtra(FavoritesFilePreviewActivity.INTENT_IDENTIFY_ID, info.getUid());
        return AppHost.start(intent);
    }

    private static List<Object> favorites() {
        Object mine = Infra.map(Infra.data("infra"), "favorites").get("zhaoliu");
        return mine == null ? Collections.emptyList() : Infra.list(mine);
    }

    /** My favorite as the server keeps it. */
    private static FavoritesInfo kept() {
        return new Gson().fromJson(JSON.toJSONString(favorites().get(0)), FavoritesInfo.class);
    }

    @Test
    public void theDownloadedFileIsKeptOnTheFavoriteAndOpensFromThere() throws Exception {
        Activity preview = open(favorite);
        assertTrue(AppHost.texts(preview).contains("周报.pdf"));
        AppHost.tap(preview, "下载");
        Infra.until(() -> AppHost.texts(preview).contains("用其他应用打开"));
        File local = new File(savePath, "周报.pdf");
        assertEquals("weekly report", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        // The server keeps the local path; the favorite opened again shows the file as downloaded.
        Infra.until(() -> String.valueOf(Infra.map(favorites().get(0), "fav_content").get("content")).contains("localPath"));
        Activity again = open(kept());
        AppHost.tap(again, "用其他应用打开");
        Intent view = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Handed on as a content Uri that reads the downloaded file.
        assertEquals("content", view.getData().getScheme());
        try (InputStream in = again.getContentResolver().openInputStream(view.getData())) {
            assertEquals("weekly report", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void theRemoveOptionDeletesTheFavoriteOnTheServerAndCloses() {
        Activity preview = open(favorite);
        preview.findViewById(R.id.rce_imgbtn_nav_option).performClick();
        Chat.choose("删除");
        Infra.until(() -> favorites().isEmpty());
        assertTrue(Infra.until(preview::isFinishing));
    }
}
