package cn.rongcloud.rce.kit.ui.favorites;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesListActivity;

import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class FavoritesListActivityTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Chat.signIn("zhaoliu");
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "lisi", "lisi",
                new Message.ReceivedStatus(0), TextMessage.obtain("周报已发"), System.currentTimeMillis(), null);
        AppHost.settle(500);
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    /** My favorites on the server. */
    private static List<Object> favorites() {
        Object mine = Infra.map(Infra.data("infra"), "favorites").get("zhaoliu");
        return mine == null ? List.of() : Infra.list(mine);
    }

    @Test
    public void aMessageFavoritedInTheChatIsListedInMyFavoritesAndDeletedThere() {
        Activity main = Chat.chatsTab();
        Chat.row(main, "李四").performClick();
        Activity chat = Chat.started();
        Chat.bubble(chat, "周报已发").performLongClick();
        Chat.choose("收藏");
        Infra.until(() -> favorites().size() == 1);

        chat.finish();
        AppHost.settle(1000);
        Chat.tab(main, com.valnovik.module.main.R.id.tiiv_me);
        AppHost.tap(main, "我的收藏");
        Activity list = Chat.started();
        assertTrue(list instanceof FavoritesListActivity);
        Infra.until(() -> AppHost.texts(list).contains("周报已发"));

        Chat.row(list, "周报已发").performLongClick();
        Chat.choose("删除");
        Infra.until(() -> favorites().isEmpty());
        assertTrue(Infra.until(() -> !AppHost.texts(list).contains("周报已发")));
    }
}
