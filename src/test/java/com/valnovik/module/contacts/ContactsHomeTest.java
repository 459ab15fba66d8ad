package com.valnovik.module.contacts;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubserver.StubServer;

/** The main screen's Contacts tab (/contacts/ContactsHomeFragment): entries and the three lists. */
@RunWith(AppTestRunner.class)
public class ContactsHomeTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        SignIn.rce("zhangsan");
    }

    @Test
    public void showsTheEntriesAndTheRecentStarredAndGroupTabs() {
        Activity home = Screens.contactsTab();
        assertTrue(Screens.texts(home).containsAll(List.of("最近联系人", "关注联系人", "我的群组")));

        Screens.tap(home, "我的群组");
        Infra.until(() -> Screens.texts(home).contains("项目协作群"));
    }
}
