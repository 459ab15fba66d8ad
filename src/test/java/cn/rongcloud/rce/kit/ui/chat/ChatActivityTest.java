/*
 * Covers the chat screen through three tests. The first types and sends a text, then checks that
 * the text shows in the chat and in the Chats list. The second uses long-press menus to copy an
 * incoming text, recall an own one and delete one. The third checks that the plugin board differs
 * between private and group chats, and that the task plugin opens a web page. Each chat is opened
 * from the Chats tab, through the router's message service or RongIM. Fixed settle times give
 * sends and list refreshes time to land before assertions.
 */
package cn.rongcloud.rce.kit.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import cn.rongcloud.rce.kit.Chat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.component.router.RceMessageService;
import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.StubServer;

/** The chat screen: a private chat opened from a contact, a text typed and sent. */
@RunWith(AppTestRunner.class)
public class ChatActivityTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Chat.signIn("zhangsan");
    }

    @Test
    public void aTextSentFromTheChatShowsThereAndInTheList() {
        // The tab is kept, so its list can be read after the chat is closed.
        Activity tab = Chat.chatsTab();
        RceMessageService messages = (RceMessageService) ARouter.getInstance().build("/rceKit/rceMessageService").navigation();
        messages.startPrivateChat("u1002", "李四");
        Activity chat = Chat.started();
        assertTrue(chat instanceof ChatActivity);

        EditText input = chat.findViewById(io.rong.imkit.R.id.rc_edit_text);
        input.setText("下午三点开会");
        chat.findViewById(io.rong.imkit.R.id.rc_send_btn).performClick();
        AppHost.settle(1000);
        // A cleared input shows that the send button took the text.
        assertEquals("", input.getText().toString());
        assertTrue(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("下午三点开会"));

        // Closing the chat returns to the tab; the second settle lets its list pick up the new
        // last message.
        chat.finish();
        AppHost.settle(1000);
        List<String> texts = AppHost.texts(tab);
        assertTrue(texts.toString(), texts.containsAll(List.of("李四", "下午三点开会")));
    }

    @Test
    public void aLongPressCopiesRecallsAndDeletesMessages() {
        // The incoming message from the peer is the one to copy and delete; the own "好的" below is
        // the one to recall.
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "u1002", "u1002",
                new Message.ReceivedStatus(0), TextMessage.obtain("收到请回复"), System.currentTimeMillis(), null);
        AppHost.settle(500);
        Chat.chatsTab();
        RceMessageService messages = (RceMessageService) ARouter.getInstance().build("/rceKit/rceMessageService").navigation();
        messages.startPrivateChat("u1002", "李四");
        Activity chat = Chat.started();
        EditText input = chat.findViewById(io.rong.imkit.R.id.rc_edit_text);
        input.setText("好的");
        chat.findViewById(io.rong.imkit.R.id.rc_send_btn).performClick();
        AppHost.settle(1000);

        // Chat.choose picks a menu entry by its label after the long press.
        Chat.bubble(chat, "收到请回复").performLongClick();
        Chat.choose("复制");
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("收到请回复", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Chat.bubble(chat, "好的").performLongClick();
        // Recalling replaces the bubble with a notice, so both the notice's presence and the
        // text's absence are checked.
        Chat.choose("撤回");
        List<String> texts = AppHost.texts(chat);
        assertTrue(texts.toString(), texts.contains("你撤回了一条消息"));
        assertFalse(texts.contains("好的"));

        Chat.bubble(chat, "收到请回复").performLongClick();
        Chat.choose("删除");
        // Deletion asks for confirmation, which must be accepted before the bubble goes.
        Chat.confirm(chat, "删除");
        assertFalse(AppHost.texts(chat).contains("收到请回复"));
    }

    @Test
    public void theInputPluginsFollowTheChatsKindAndTheTaskOneOpensItsSubApp() {
        Chat.chatsTab();
        // Here the chat is opened through RongIM directly instead of the router service.
        RongIM.getInstance().startPrivateChat(RuntimeEnvironment.getApplication(), "u1002", "李四");
        Activity chat = Chat.started();
        chat.findViewById(io.rong.imkit.R.id.rc_plugin_toggle).performClick();
        AppHost.settle(500);
        List<String> texts = AppHost.texts(chat);
        assertTrue(texts.toString(), texts.containsAll(List.of("文件", "音视频通话", "任务")));
        // The group-only plugin must be absent in a private chat and present in the group chat
        // checked below.
        assertFalse(texts.contains("群接龙"));

        GridView board = chat.findViewById(io.rong.imkit.R.id.rc_plugin_board);
        // Finds the plugin titled "任务" by asking each adapter item for its title, then clicks the
        // child view at the same position.
        for (int i = 0; i < board.getAdapter().getCount(); i++) {
            if ("任务".equals(((IPluginModule) board.getAdapter().getItem(i)).obtainTitle(chat))) {
                board.performItemClick(board.getChildAt(i), i, i);
            }
        }
        Intent web = Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The web screen receives its target in a serialized WebConfig; only the URL's prefix is
        // fixed, so query parameters may follow.
        assertTrue(((WebConfig) web.getSerializableExtra("WebConfig")).getUrl().startsWith("https://apps.example/task/create.html"));

        // The same test then opens group g1 to check its board.
        RongIM.getInstance().startGroupChat(RuntimeEnvironment.getApplication(), "g1", "项目协作群");
        Activity group = Chat.started();
        group.findViewById(io.rong.imkit.R.id.rc_plugin_toggle).performClick();
        AppHost.settle(500);
        assertTrue(AppHost.texts(group).toString(), AppHost.texts(group).containsAll(List.of("群接龙", "任务")));
    }
}
