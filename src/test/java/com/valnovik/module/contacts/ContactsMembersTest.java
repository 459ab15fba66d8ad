package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.contacts.ui.ContactsMemberSearchActivity;
import com.valnovik.module.contacts.ui.ContactsMembersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubserver.StubServer;

/** The organization browser (/contacts/ContactsMembersActivity), from the Contacts tab, and the member search it opens. */
@RunWith(AppTestRunner.class)
public class ContactsMembersTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        SignIn.rce("zhangsan");
    }

    /** The Contacts tab's entry of the own company (本公司, 示例能源) opens the organization browser. */
    private static Activity ownCompany() {
        Screens.tap(Screens.contactsTab(), "本公司");
        return Screens.started();
    }

    @Test
    public void walksDownTheOrganizationAndBackUp() {
        Activity members = ownCompany();
        assertTrue(members instanceof ContactsMembersActivity);
        assertEquals(List.of("示例能源", "示例能源", "信息技术部", "示例科技"), Screens.texts(members));

        Screens.tap(members, "信息技术部");
        Screens.tap(members, "软件开发处");
        List<String> texts = Screens.texts(members);
        assertEquals("软件开发处", texts.get(0));
        assertEquals(List.of("示例能源", "信息技术部", "软件开发处"), texts.subList(1, 4));
        assertTrue(texts.containsAll(List.of("张三", "部门经理", "13800000001", "李四", "高级工程师")));
        assertFalse(texts.contains("王五"));

        members.onBackPressed();
        AppHost.settle(1000);
        assertTrue(Screens.texts(members).containsAll(List.of("软件开发处", "运维处")));

        Screens.tap(members, "示例能源");
        assertEquals(List.of("示例能源", "示例能源", "信息技术部", "示例科技"), Screens.texts(members));
    }

    @Test
    public void searchesMembersFromTheBrowser() {
        Activity members = ownCompany();
        members.findViewById(com.valnovik.module.contacts.R.id.tv_search).performClick();
        Activity search = Screens.next(members);
        assertTrue(search instanceof ContactsMemberSearchActivity);
        EditText input = search.findViewById(com.valnovik.base.R.id.et_search);

        input.setText("lisi");
        Infra.until(() -> Screens.texts(search).containsAll(List.of("李四", "高级工程师", "示例能源 | 软件开发处")));

        input.setText("no such person");
        Infra.until(() -> Screens.texts(search).contains("没有找到相关结果"));
    }
}
