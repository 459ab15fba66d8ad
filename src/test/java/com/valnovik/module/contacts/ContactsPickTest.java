package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.module.contacts.ui.ContactsPickActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubserver.StubServer;

/** The contact picker (/contacts/ContactsPickActivity) that other parts open for a result. */
@RunWith(AppTestRunner.class)
public class ContactsPickTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        SignIn.rce("zhangsan");
    }

    @Test
    public void picksMembersOfTheOwnDepartmentAndReturnsThem() {
        Activity pick = Screens.route("/contacts/ContactsPickActivity", Screens.extras("pickMode", 2, "pickKey", "test"));
        assertTrue(pick instanceof ContactsPickActivity);

        Screens.tap(pick, "本部门");
        Screens.tap(pick, "张三");
        Screens.tap(pick, "李四");
        assertTrue(Screens.texts(pick).contains("已选择：2人"));
        Screens.tap(pick, "确定");

        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals(2, result.getIntExtra("size", 0));
        assertEquals(List.of("zhangsan", "lisi"), JSON.parseArray(result.getStringExtra("selectedIds"), String.class));
        JSONArray contacts = JSON.parseArray(result.getStringExtra("selectedContacts"));
        assertEquals("李四", contacts.getJSONObject(1).getString("name"));
        assertTrue(pick.isFinishing());
    }

    @Test
    public void aPickOverTheLimitIsRefused() {
        Activity pick = Screens.route("/contacts/ContactsPickActivity", Screens.extras("pickMode", 2, "pickKey", "limitTest", "limit", 1));

        Screens.tap(pick, "本部门");
        Screens.tap(pick, "张三");
        Screens.tap(pick, "李四");

        assertEquals("超过上限1", Screens.toast());
        assertTrue(Screens.texts(pick).contains("已选择：1人"));
        Screens.tap(pick, "取消");
    }
}
