package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovik.component.web.WebPage;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.module.contacts.ui.ContactsPickActivity;
import com.valnovik.module.home.Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubserver.StubServer;

/**
 * The contact picker (/contacts/ContactsPickActivity) as an H5 page asks for it through the
 * "contact" handler (ContactHandler), the only opener that leaves the user's own id pickable and
 * sets a limit.
 */
@RunWith(AppTestRunner.class)
public class ContactsPickTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Home.signIn("zhangsan");
    }

    /**
     * The page, opened as the Home tab's popup announcement links to it, calls the "contact"
     * handler with the options (the engine runs no script here, so the call is played as
     * assets/jsbridge.js sends it); gives the picker that the handler opens, brought up.
     */
    private static Activity pick(String options) {
        WebPage page = WebPage.popup(StubServer.get().url() + "/h5.example/meeting/book.html?workAppId=101");
        page.call("contact", options);
        return Screens.next(page.activity);
    }

    @Test
    public void picksMembersOfTheOwnDepartmentAndReturnsThem() {
        Activity pick = pick("{\"action\":\"SelectContact\"}");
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
        Activity pick = pick("{\"action\":\"SelectContact\",\"limit\":1}");

        Screens.tap(pick, "本部门");
        Screens.tap(pick, "张三");
        Screens.tap(pick, "李四");

        assertEquals("超过上限1", Screens.toast());
        assertTrue(Screens.texts(pick).contains("已选择：1人"));
        Screens.tap(pick, "取消");
    }

    @Test
    public void picksAreCountedAfterTheScreenTurns() {
        Activity first = pick("{\"action\":\"SelectContact\"}");
        first.recreate(); // as a configuration change does
        AppHost.settle(500);
        Activity pick = null;
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a instanceof ContactsPickActivity && a != first) {
                pick = a;
            }
        }

        Screens.tap(pick, "本部门");
        Screens.tap(pick, "张三");
        assertTrue(Screens.texts(pick).contains("已选择：1人"));
        Screens.tap(pick, "取消");
    }
}
