package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valnovik.easy.AppTestRunner;

import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.portal.SimpleContactMultiPickActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import stubserver.StubServer;

/** The enterprise-IM staff picker that a call or a group opens for the picked ids. */
@RunWith(AppTestRunner.class)
public class RcePickTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        SignIn.rce("zhangsan");
    }

    @After
    public void tearDown() {
        PickManager.getInstance().shutdownPick();
    }

    private Activity openPicker(int limit) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleContactMultiPickActivity.startPickForResult(caller, 7, null, null, limit, PickManager.SELF_CHECKABLE);
        return Screens.next(caller);
    }

    @Test
    public void picksFromTheOwnDepartmentAndReturnsThePickedIds() {
        Activity pick = openPicker(16);

        Screens.tap(pick, "本部门");
        Screens.tap(pick, "李四");
        Screens.tap(pick, "确定(1)");

        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals(List.of("u1002", "u1001"), result.getStringArrayListExtra("pickedIds"));
        assertTrue(pick.isFinishing());
    }

    @Test
    public void aPickOverTheLimitShowsTheLimit() {
        Activity pick = openPicker(1);

        Screens.tap(pick, "本部门");
        Screens.tap(pick, "李四");
        Screens.tap(pick, "信息技术部");
        Screens.tap(pick, "运维处");
        Screens.tap(pick, "王五");

        assertEquals("最多只能选择1人", Screens.toast());
    }
}
