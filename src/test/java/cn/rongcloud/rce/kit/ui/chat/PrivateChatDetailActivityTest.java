package cn.rongcloud.rce.kit.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.ui.group.SetGroupInfoActivity;
import cn.rongcloud.rce.kit.ui.util.Const;

import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;
import com.valnovik.module.contacts.ui.ContactsPickActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateChatDetailActivity.class)
                .putExtra(Const.CONVERSATION_TYPE, ConversationType.PRIVATE.getValue())
                .putExtra(Const.TARGET_ID, "zhangsan").putExtra(Const.NAME, "张三");
        Activity detail = AppHost.start(intent);
        detail.findViewById(R.id.iv_add_member).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(ContactsPickActivity.class.getName(), pick.getComponent().getClassName());
        // the signed-in user is in the group anyway: the picker takes no pick of their own row
        Activity picker = AppHost.start(pick);
        AppHost.tap(picker, "本部门");
        AppHost.tap(picker, "赵六");
        assertTrue(AppHost.texts(picker).contains("已选择：0人"));
        AppHost.tap(picker, "取消");

        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("selectedContacts", "[{\"id\":\"lisi\",\"name\":\"李四\",\"portrait_url\":\"\"}]"));
        Activity create = AppHost.start(shadowOf(detail).getNextStartedActivity());
        assertTrue(create instanceof SetGroupInfoActivity);
        create.findViewById(R.id.bt_create_group).performClick();

        Map<String, Object> group = Infra.until(() -> groupOf("zhaoliu", "zhangsan", "lisi"));
        assertEquals("赵六、张三、李四", group.get("name"));
        assertTrue(Infra.until(create::isFinishing));
    }
}
