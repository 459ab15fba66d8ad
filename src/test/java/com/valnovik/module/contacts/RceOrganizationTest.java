package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.contactx.organization.OrganizationMemberActivity2;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The enterprise-IM organization browser, as a user's department row opens it. */
@RunWith(AppTestRunner.class)
public class RceOrganizationTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        SignIn.rce("zhangsan");
        Screens.forgetLastTap();
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    @Test
    public void theDepartmentRowOpensItsMembersAndAMemberOpensTheDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class);
        intent.putExtra(Const.USER_ID, "wangwu");
        Activity detail = AppHost.start(intent);
        String department = Infra.until(() -> Screens.texts(detail).stream().filter(t -> t.endsWith("运维处")).findFirst().orElse(null));

        Screens.tap(detail, department);
        Activity members = Screens.next(detail);
        assertTrue(members instanceof OrganizationMemberActivity2);
        Infra.until(() -> Screens.texts(members).contains("王五"));

        Screens.tap(members, "王五");
        Intent opened = shadowOf(members).getNextStartedActivity();
        assertEquals(StaffDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("wangwu", opened.getStringExtra(Const.USER_ID));
    }
}
