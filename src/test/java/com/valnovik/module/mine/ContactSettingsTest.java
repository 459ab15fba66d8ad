package com.valnovik.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.valnovik.component.router.RouterManager;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import cn.rongcloud.contact.InviteFriendActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.widget.ListItemSwitchButton;
import stubserver.StubServer;

/** A contact's settings (/rceKit/SetUserProfileActivity, opened from the user detail): the star mark, the friend entries. */
@RunWith(AppTestRunner.class)
public class ContactSettingsTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Me.signIn("zhangsan");
    }

    private static Activity settingsOf(String staffId) {
        Bundle args = new Bundle();
        args.putString(Const.USER_ID, staffId);
        RouterManager.goRouter("/rceKit/SetUserProfileActivity", args);
        return Me.started();
    }

    private static ListItemSwitchButton starOf(String staffId) {
        return settingsOf(staffId).findViewById(R.id.lisBtn_mark);
    }

    /** Flips the switch once the star state has loaded. */
    private static void toggle(ListItemSwitchButton star) {
        Infra.until(() -> star.isClickable() ? true : null);
        ((ViewGroup) star).getChildAt(1).performClick();
        AppHost.settle(500);
    }

    @Test
    public void starsTheContactOnTheServerAndTurnsBackWhenRefused() {
        ListItemSwitchButton star = starOf("wangwu");
        assertFalse(star.isChecked());
        toggle(star);
        Infra.until(() -> Infra.list(Infra.map(Infra.data("infra"), "starContacts").get("zhangsan")).contains("wangwu") ? true : null);
        assertTrue(star.isChecked());

        // a staff the server does not know
        ListItemSwitchButton unknown = starOf("u9999");
        toggle(unknown);
        Infra.until(() -> unknown.isChecked() ? null : true);
        assertFalse(Infra.list(Infra.map(Infra.data("infra"), "starContacts").get("zhangsan")).contains("u9999"));
    }

    @Test
    public void aContactWhoIsNoFriendYetCanBeAskedToBeOne() {
        Activity settings = settingsOf("wangwu");
        View add = settings.findViewById(R.id.liv_add_friend);
        Infra.until(() -> add.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, settings.findViewById(R.id.btn_delete_friend).getVisibility());
        add.performClick();
        assertEquals(InviteFriendActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
