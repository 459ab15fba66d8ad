package cn.rongcloud.rce.kit.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.R;

import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class GroupChatDetailActivityTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Chat.signIn("lisi");
        IMCenter.getInstance().insertIncomingMessage(ConversationType.GROUP, "g1", "zhangsan", new Message.ReceivedStatus(0),
                TextMessage.obtain("周五前交方案"), System.currentTimeMillis(), null);
        AppHost.settle(500);
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    private static List<Object> membersOfG1() {
        for (Object g : Infra.list(Infra.data("infra").get("groups"))) {
            if ("g1".equals(Infra.map(g).get("id"))) {
                return Infra.list(Infra.map(g).get("members"));
            }
        }
        throw new AssertionError("no group g1");
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void quittingTheGroupFromItsSettingsTakesMeOutOfItAndClosesTheSettings() {
        Chat.row(Chat.chatsTab(), "项目协作群").performClick();
        Activity detail = Chat.details(Chat.started());
        assertTrue(detail instanceof GroupChatDetailActivity);
        detail.findViewById(R.id.btnQuitGroup).performClick();
        AppHost.settle(500);
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag("BottomConfirmDialogQuitGroup");
        withText(confirm.getDialog().getWindow().getDecorView(), "确定").performClick();

        assertTrue(Infra.until(() -> !membersOfG1().contains("lisi")));
        assertEquals(Arrays.asList("zhangsan", "wangwu"), membersOfG1());
        assertTrue(Infra.until(detail::isFinishing));
    }

    /** 信息技术部 (g2) is a department group: its members come from the organization, so nobody invites or removes them. */
    @Test
    public void anOfficialGroupShowsItsMembersWithoutInviteOrRemoveButtons() {
        IMCenter.getInstance().insertIncomingMessage(ConversationType.GROUP, "g2", "zhangsan", new Message.ReceivedStatus(0),
                TextMessage.obtain("部门例会改到周四"), System.currentTimeMillis(), null);
        AppHost.settle(500);
        Chat.row(Chat.chatsTab(), "信息技术部").performClick();
        Activity detail = Chat.details(Chat.started());
        Infra.until(() -> AppHost.texts(detail).contains("群成员(3)"));
        AppHost.settle(500);
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.groupMemberContainer)).getChildCount());
    }
}
