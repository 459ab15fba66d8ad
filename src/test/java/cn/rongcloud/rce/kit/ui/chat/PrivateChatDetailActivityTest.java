package cn.rongcloud.rce.kit.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.ui.group.SetGroupInfoActivity;

import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;
import com.valnovik.module.contacts.ui.ContactsPickActivity;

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
import java.util.Map;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class PrivateChatDetailActivityTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Chat.signIn("zhaoliu");
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    /** The group on the server whose members are exactly these, or null. */
    public static Map<String, Object> groupOf(String... members) {
        for (Object g : Infra.copy("infra", "groups")) {
            if (Infra.list(Infra.map(g).get("members")).equals(Arrays.asList(members))) {
                return Infra.map(g);
            }
        }
        return null;
    }

    @Test
    public void addingAMemberToAPrivateChatCreatesAGroupOfMeThePeerAndThePicked() {
        IMCenter.getInstance().insertIncomingMessage(ConversationType.PRIVATE, "zhangsan", "zhangsan",
                new Message.ReceivedStatus(0), TextMessage.obtain("拉个群吧"), System.currentTimeMillis(), null);
        AppHost.settle(500);
        Chat.row(Chat.chatsTab(), "张三").performClick();
        Activity detail = Chat.details(Chat.started());
        assertTrue(detail instanceof PrivateChatDetailActivity);
        detail.findViewById(R.id.iv_add_member).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(ContactsPickActivity.class.getName(), pick.getComponent().getClassName());
        // the signed-in user is in the group anyway: the picker takes no pick of their own row
        Activity picker = AppHost.start(pick);
        AppHost.tap(picker, "本部门");
        AppHost.tap(picker, "赵六");
        assertTrue(AppHost.texts(picker).contains("已选择：0人"));
        AppHost.tap(picker, "取消");

        // a colleague picked in the organization
        detail.findViewById(R.id.iv_add_member).performClick();
        pick = shadowOf(detail).getNextStartedActivity();
        Chat.pick(detail, pick, "集团公司", "信息技术部", "软件开发处", "李四");
        Activity create = AppHost.start(shadowOf(detail).getNextStartedActivity());
        assertTrue(create instanceof SetGroupInfoActivity);
        create.findViewById(R.id.bt_create_group).performClick();

        Map<String, Object> group = Infra.until(() -> groupOf("zhaoliu", "zhangsan", "lisi"));
        assertEquals("赵六、张三、李四", group.get("name"));
        assertTrue(Infra.until(create::isFinishing));
    }
}
