package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import cn.rongcloud.contact.StaffDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/** The Contacts tab's starred list (ContactStarFragment): the user's starred staff, a row opens the staff card. */
@RunWith(AppTestRunner.class)
public class ContactStarListTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        SignIn.rce("zhangsan");
    }

    @Test
    public void theStarredTabListsTheStarredStaffAndARowOpensTheirCard() {
        Activity home = Screens.contactsTab();

        Screens.tap(home, "关注联系人");
        Infra.until(() -> Screens.texts(home).contains("李四"));
        Screens.tap(home, "李四");

        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(StaffDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("lisi", detail.getExtras().getString(cn.rongcloud.common.Const.USER_ID));
    }
}
