package cn.rongcloud.rce.kit.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;

import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.rong.imkit.IMCenter;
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

    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    @Test
    public void aTextSentFromTheChatShowsThereAndInTheList() {
        Activity tab = Chat.chatsTab();
        Activity chat = Chat.privateChat(tab, "李四");
        assertTrue(chat instanceof ChatActivity);

        EditText input = chat.findViewById(io.rong.imkit.R.id.rc_edit_text);
        input.setText("下午三点开会");
        chat.findViewById(io.rong.imkit.R.id.rc_send_btn).performClick();
        AppHost.settle(1000);
        assertEquals("", input.getText().toString());
        assertTrue(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("下午三点开会"));

        chat.finish();
        AppHost.settle(1000);
        Chat.tab(tab, com.valnovik.module.main.R.id.tiiv_chat);
        List<String> texts = AppHost.texts(tab);
        assertTrue(texts.toString(), texts.containsAll(List.of("李四", "下午三点开会")));
    }

    @Test
    public void aMessageShowsReadOnceThePeerHasOpenedTheChat() {
        Activity chat = Chat.privateChat(Chat.chatsTab(), "李四");
        ((EditText) chat.findViewById(io.rong.imkit.R.id.rc_edit_text)).setText("请查收");
        chat.findViewById(io.rong.imkit.R.id.rc_send_btn).performClick();
        AppHost.settle(1000);
        assertTrue(AppHost.texts(chat).contains("未读"));
        AppHost.closeAll();

        Chat.signIn("lisi");
        Activity tab = Chat.chatsTab();
        Chat.row(tab, "张三").performClick();
        Chat.started();
        AppHost.closeAll();

        Chat.signIn("zhangsan");
        Chat.row(Chat.chatsTab(), "李四").performClick();
        Activity again = Chat.started();
        assertTrue(AppHost.texts(again).toString(), AppHost.texts(again).containsAll(List.of("请查收", "已读")));
    }

    @Test
    public void aLongPressCopiesRecallsAndDeletesMessages() {
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "lisi", "lisi",
                new Message.ReceivedStatus(0), TextMessage.obtain("收到请回复"), System.currentTimeMillis(), null);
        AppHost.settle(500);
        Chat.row(Chat.chatsTab(), "李四").performClick();
        Activity chat = Chat.started();
        EditText input = chat.findViewById(io.rong.imkit.R.id.rc_edit_text);
        input.setText("好的");
        chat.findViewById(io.rong.imkit.R.id.rc_send_btn).performClick();
        AppHost.settle(1000);

        Chat.bubble(chat, "收到请回复").performLongClick();
        Chat.choose("复制");
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("收到请回复", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Chat.bubble(chat, "好的").performLongClick();
        Chat.choose("撤回");
        List<String> texts = AppHost.texts(chat);
        assertTrue(texts.toString(), texts.contains("你撤回了一条消息"));
        assertFalse(texts.contains("好的"));

        Chat.bubble(chat, "收到请回复").performLongClick();
        Chat.choose("删除");
        Chat.confirm(chat, "删除");
        assertFalse(AppHost.texts(chat).contains("收到请回复"));
    }

    @Test
    public void theInputPluginsFollowTheChatsKindAndTheTaskOneOpensItsSubApp() {
        Activity main = Chat.chatsTab();
        Activity chat = Chat.privateChat(main, "李四");
        chat.findViewById(io.rong.imkit.R.id.rc_plugin_toggle).performClick();
        AppHost.settle(500);
        List<String> texts = AppHost.texts(chat);
        assertTrue(texts.toString(), texts.containsAll(List.of("文件", "音视频通话", "任务")));
        assertFalse(texts.contains("群接龙"));

        Chat.plugin(chat, "任务");
        Intent web = Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(((WebConfig) web.getSerializableExtra("WebConfig")).getUrl().startsWith("https://apps.example/task/create.html"));

        Activity group = Chat.groupChat(main, "项目协作群");
        group.findViewById(io.rong.imkit.R.id.rc_plugin_toggle).performClick();
        AppHost.settle(500);
        assertTrue(AppHost.texts(group).toString(), AppHost.texts(group).containsAll(List.of("群接龙", "任务")));
    }

    @Test
    public void theChatStaysWhenTheScreenTurnsWithTheFileChoiceOpen() {
        Activity chat = Chat.privateChat(Chat.chatsTab(), "李四");
        Chat.plugin(chat, "文件");
        chat.recreate(); // as a turn of the screen does
        AppHost.settle(500);
        assertTrue(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .anyMatch(a -> a != chat && a.getClass() == chat.getClass()));
    }

    @Test
    public void aLinkInAMessageOpensTheInChatWebPage() {
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "lisi", "lisi",
                new Message.ReceivedStatus(0), TextMessage.obtain("方案见 https://h5.example/oa/form.html"), System.currentTimeMillis(), null);
        AppHost.settle(500);
        Chat.row(Chat.chatsTab(), "李四").performClick();
        Activity chat = Chat.started();
        Chat.tapLink(chat, "方案见 https://h5.example/oa/form.html", "https://h5.example/oa/form.html");

        Intent web = Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(RceWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/oa/form.html", web.getStringExtra(Const.URL));
    }

    @Test
    @Config(qualifiers = "h720dp") // a phone's height: the picked list and the summary leave the chat list room
    public void aMessageForwardedToTwoPickedChatsIsSentToEach() {
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "zhaoliu", "zhaoliu",
                new Message.ReceivedStatus(0), TextMessage.obtain("收到"), System.currentTimeMillis(), null);
        AppHost.settle(500);
        Activity chat = Chat.privateChat(Chat.chatsTab(), "李四");
        ((EditText) chat.findViewById(io.rong.imkit.R.id.rc_edit_text)).setText("周五团建");
        chat.findViewById(io.rong.imkit.R.id.rc_send_btn).performClick();
        AppHost.settle(1000);

        Chat.bubble(chat, "周五团建").performLongClick();
        Chat.choose("转发");
        Activity picker = Chat.started();
        // the picker's fragment brings the summary bar; the host's own, with no text, is hidden
        assertFalse(picker.findViewById(cn.rongcloud.contact.R.id.summaryLinearLayout).isShown());
        AppHost.tap(picker, "多选");
        AppHost.tap(picker, "李四");
        AppHost.tap(picker, "赵六");
        AppHost.tap(picker, "确定");
        Infra.<View>until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rce_forward_dialog_send)).performClick();

        Infra.until(() -> Chat.history("zhaoliu").stream().anyMatch(m -> m.getContent() instanceof TextMessage
                && "周五团建".equals(((TextMessage) m.getContent()).getContent())) ? true : null);
        assertEquals(2, Chat.history("lisi").stream().filter(m -> m.getContent() instanceof TextMessage
                && "周五团建".equals(((TextMessage) m.getContent()).getContent())).count());
    }

    @Test
    public void aVoiceCallFromThePluginStartsTheCallAndLeavesNoUnknownMessage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT);
        Activity chat = Chat.privateChat(Chat.chatsTab(), "李四");
        Chat.plugin(chat, "音视频通话");
        Chat.choose("语音通话");

        Intent call = Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(InMeetingActivity.class.getName(), call.getComponent().getClassName());
        AppHost.settle(1000);
        assertFalse(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("[当前版本不支持此消息]"));
    }
}
