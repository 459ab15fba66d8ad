/*
 * Opens a staff member's detail page through RouterManager, checks the name and post, then toggles
 * the star twice. After each tap it waits for the signed-in account's favorites list on the stub
 * server to change. favorites reads that list again on every call, so the polling sees each server
 * update.
 */
package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.valnovik.component.router.RouterManager;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.StaffDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** A staff member's detail page as the contact lists open it: the company info and the star. */
@RunWith(AppTestRunner.class)
public class RceStaffDetailTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        SignIn.rce("zhangsan");
    }

    private List<Object> favorites() {
        return Infra.list(Infra.map(Infra.data("contacts"), "favorites").get("zhangsan"));
    }

    @Test
    public void showsTheStaffAndKeepsTheStarAndItsRemoval() {
        Bundle bundle = new Bundle();
        bundle.putString(Const.USER_ID, "u1003");
        // RouterManager starts the activity from the application context, and Screens.started
        // picks up that intent from the application's shadow.
        RouterManager.goActivity(RuntimeEnvironment.getApplication(), StaffDetailActivity.class, bundle);
        Activity detail = Screens.started();
        Infra.until(() -> Screens.texts(detail).contains("王五"));
        assertTrue(Screens.texts(detail).contains("工程师"));

        Screens.tap(detail, "关注");
        Infra.until(() -> favorites().contains("u1003"));

        // The same button removes the star, so a second tap on the same label undoes the first.
        Screens.tap(detail, "关注");
        Infra.until(() -> !favorites().contains("u1003"));
        assertFalse(favorites().contains("u1003"));
        // After the removal, the list holds the fixture's other favorites in their original order.
        assertEquals(List.of("u1002", "u1004"), favorites());
    }
}
