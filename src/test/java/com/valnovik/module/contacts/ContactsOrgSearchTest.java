package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.valnovik.component.router.RouterManager;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.module.contacts.ui.ContactsMembersActivity;
import com.valnovik.module.contacts.ui.ContactsOrgSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** The organization search, which the search portal opens: results lead to the organization. */
@RunWith(AppTestRunner.class)
public class ContactsOrgSearchTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        SignIn.rce("zhangsan");
    }

    @Test
    public void findsAnOrganizationAndOpensIt() {
        RouterManager.goActivity(RuntimeEnvironment.getApplication(), ContactsOrgSearchActivity.class);
        Activity search = Screens.started();
        EditText input = search.findViewById(com.valnovik.base.R.id.et_search);

        input.setText("示例");
        AppHost.settle(1500);
        List<String> texts = Screens.texts(search);
        assertTrue(texts.containsAll(List.of("示例能源", "示例科技")));

        Screens.tap(search, "示例科技");
        Activity members = Screens.next(search);
        assertTrue(members instanceof ContactsMembersActivity);
        assertEquals(List.of("示例科技", "示例能源", "示例科技", "综合办公室"), Screens.texts(members));
    }
}
