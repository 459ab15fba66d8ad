package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.kit.Chat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import stubserver.StubServer;

/** The group screens of the enterprise IM that a group chat's detail page opens. */
@RunWith(AppTestRunner.class)
public class RceGroupTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        SignIn.rce("zhangsan");
        Screens.forgetLastTap();
    }

    private Map<String, Object> group(String id) {
        for (Object g : Infra.list(Infra.data("infra").get("groups"))) {
            if (id.equals(Infra.map(g).get("id"))) {
                return Infra.map(g);
            }
        }
        throw new AssertionError("no group " + id);
    }

    /** The group's name row on its chat's detail page (Contacts tab → 我的群组 → the group → details). */
    private Activity rename(String groupName) {
        Activity detail = Chat.details(Chat.groupChat(Screens.main(), groupName));
        View row = detail.findViewById(cn.rongcloud.rce.kit.R.id.groupName);
        // the row opens the rename page for the group's manager once the group has loaded
        Infra.until(() -> row.isClickable() && Screens.texts(detail).contains(groupName));
        row.performClick();
        return Screens.next(detail);
    }

    @Test
    public void renamesTheGroupOnTheServerAndReturnsTheName() {
        Activity activity = rename("项目协作群");
        ((EditText) activity.findViewById(R.id.changeGroupName)).setText("项目攻坚群");
        Screens.tap(activity, "保存");

        Infra.until(() -> "项目攻坚群".equals(group("g1").get("name")));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("项目攻坚群", shadowOf(activity).getResultIntent().getStringExtra(Const.GROUP_NAME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aOneCharacterNameIsRefusedWithTheCodesMessage() {
        Activity activity = rename("项目协作群");
        ((EditText) activity.findViewById(R.id.changeGroupName)).setText("项");
        Screens.tap(activity, "保存");

        assertEquals("群名称长度不符合要求", Screens.toast());
        assertEquals("项目协作群", group("g1").get("name"));
    }
}
