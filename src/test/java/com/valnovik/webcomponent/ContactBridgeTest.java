package com.valnovik.webcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovik.component.web.WebPage;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.contacts.ui.ContactsPickActivity;
import com.valnovik.module.home.Home;

import cn.rongcloud.rce.kit.Chat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import io.rong.imlib.RongIMClient;
import stubserver.StubServer;

/** The H5 "contact" handler: the signed-in user, users by id, and the contact picker's result. */
@RunWith(AppTestRunner.class)
public class ContactBridgeTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Home.signIn("zhangsan");
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    private static WebPage open() {
        return WebPage.popup(StubServer.get().url() + "/h5.example/meeting/book.html?workAppId=101");
    }

    private static JSONObject answer(WebPage page, String id) {
        return Infra.until(() -> page.answer(id));
    }

    @Test
    public void aPageGetsTheSignedInUserAndUsersById() {
        WebPage page = open();
        JSONObject me = answer(page, page.call("contact", "{\"action\":\"QueryCurrentUser\"}")).getJSONObject("data");
        assertEquals("zhangsan", me.getString("id"));
        assertEquals("张三", me.getString("name"));

        JSONArray users = answer(page, page.call("contact", "{\"action\":\"QueryUserDetail\",\"checkIds\":[\"lisi\",\"wangwu\"]}"))
                .getJSONObject("data").getJSONArray("users");
        assertEquals(2, users.size());
        assertEquals("李四", users.getJSONObject(0).getString("name"));
        assertEquals("王五", users.getJSONObject(1).getString("name"));
    }

    @Test
    public void thePickersChoiceReachesThePageWithTheUsersAlreadyChecked() {
        WebPage page = open();
        String id = page.call("contact", "{\"action\":\"SelectContact\",\"checkIds\":[\"wangwu\"],\"canNotSelectedIds\":[\"zhangsan\"],\"limit\":5}");
        ShadowActivity.IntentForResult pick = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(ContactsPickActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(Arrays.asList("wangwu"), pick.intent.getStringArrayListExtra("checkedIds"));
        assertEquals(Arrays.asList("zhangsan"), pick.intent.getStringArrayListExtra("disabledIds"));
        assertEquals(5, pick.intent.getIntExtra("limit", 0));

        Chat.pick(page.activity, pick.intent, "集团公司", "信息技术部", "软件开发处", "李四");
        JSONArray users = answer(page, id).getJSONObject("data").getJSONArray("users");
        assertEquals(2, users.size());
        assertEquals("lisi", users.getJSONObject(0).getString("id"));
        assertEquals("王五", users.getJSONObject(1).getString("name"));

        String incremental = page.call("contact", "{\"action\":\"SelectContact\",\"checkIds\":[\"wangwu\"],\"incrementalData\":true}");
        Chat.pick(page.activity, shadowOf(page.activity).getNextStartedActivityForResult().intent, "集团公司", "信息技术部", "软件开发处", "李四");
        users = answer(page, incremental).getJSONObject("data").getJSONArray("users");
        assertEquals(1, users.size());
        assertTrue(users.getJSONObject(0).getString("name").equals("李四"));
    }
}
