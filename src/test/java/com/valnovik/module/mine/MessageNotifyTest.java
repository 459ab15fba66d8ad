/*
 * Turns message notifications off from the Me tab, checks the result on the kit's notification
 * screen, and turns them back on there. The tab's switch first asks for confirmation through a
 * child dialog tagged msg inside the Me fragment, which Me.confirm accepts. The kit screen's
 * receive switch then shows off, and a fresh Me tab shows on once it is rechecked.
 */
package com.valnovik.module.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import cn.rongcloud.rce.kit.ui.me.SetNotificationActivity;
import cn.rongcloud.widget.ListItemSwitchButton;
import stubserver.StubServer;

/** Message notification from the Me tab: turned off after confirming, as its own screen shows, and on again there. */
@RunWith(AppTestRunner.class)
public class MessageNotifyTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Me.signIn("zhangsan");
    }

    @Test
    public void turnsNotificationsOffAfterConfirming() {
        Activity tab = Me.meTab();
        CompoundButton notify = tab.findViewById(R.id.sb_msg_btn);
        assertTrue(notify.isChecked());

        Me.click(tab, R.id.sb_msg_btn);
        // The confirm dialog belongs to the Me fragment's child manager, not the activity's, so
        // the fragment is looked up first.
        Me.confirm(Me.fragment(tab).getChildFragmentManager(), "msg");
        Me.click(tab, R.id.tv_msg_notify);
        Activity screen = Me.started();
        assertTrue(screen instanceof SetNotificationActivity);
        ListItemSwitchButton receive = screen.findViewById(cn.rongcloud.rce.kit.R.id.lisBtn_notification_receive);
        assertFalse(receive.isChecked());

        receive.setChecked(true);
        AppHost.settle(1000);
        // Me.meTab opens a new tab, so its switch shows the setting as stored rather than the
        // earlier view's state.
        assertTrue(((CompoundButton) Me.meTab().findViewById(R.id.sb_msg_btn)).isChecked());
    }
}
