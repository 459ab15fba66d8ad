package com.valnovik.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.rongcloud.rce.kit.lock.activity.CreatePatternLockActivity;
import cn.rongcloud.rce.kit.lock.activity.PatternLockLoginActivity;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.lock.widget.LockPatternView;
import stubserver.StubServer;

/** The gesture lock: set from the Me tab, confirm, unlock, and the wrong-pattern count. */
@RunWith(AppTestRunner.class)
public class GestureLockTest {

    private Activity tab;

    @Before
    public void setUp() {
        StubServer.get().reset();
        Me.signIn("zhangsan");
        tab = Me.meTab();
        tab.findViewById(R.id.sb_gesture_btn).performClick();
        AppHost.settle(500);
    }

    private static String message(Activity activity) {
        return ((TextView) activity.findViewById(cn.rongcloud.rce.kit.R.id.messageTv)).getText().toString();
    }

    private static LockPatternView pattern(Activity activity) {
        return activity.findViewById(cn.rongcloud.rce.kit.R.id.lockPatternView);
    }

    /** Draws the pattern 0-1-2-5 twice on the screen the switch opened. */
    private void createPattern() {
        Activity create = Me.started();
        Me.draw(pattern(create), 0, 1, 2, 5);
        Me.draw(pattern(create), 0, 1, 2, 5);
    }

    @Test
    public void setsAPatternAndUnlocksWithIt() {
        Activity create = Me.started();
        assertTrue(create instanceof CreatePatternLockActivity);
        Me.draw(pattern(create), 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", message(create));
        Me.draw(pattern(create), 0, 1, 2, 5);
        assertEquals("请再次绘制解锁图案", message(create));
        Me.draw(pattern(create), 0, 1, 2, 4);
        assertEquals("与上次绘制不一致，请重新绘制", message(create));
        assertFalse(PatternLockManager.isEnabled(create));
        Me.draw(pattern(create), 0, 1, 2, 5);
        assertTrue(create.isFinishing());
        assertTrue(PatternLockManager.isEnabled(create));
        assertTrue(((CompoundButton) tab.findViewById(R.id.sb_gesture_btn)).isChecked());

        LockManager.getInstance().lock(false);
        Activity unlock = Me.started();
        assertTrue(unlock instanceof PatternLockLoginActivity);
        Me.draw(pattern(unlock), 0, 1, 2, 4);
        assertEquals("手势密码错误", message(unlock));
        Me.draw(pattern(unlock), 3, 4, 5, 8);
        assertEquals("手势密码错误，还可以再输入3次", message(unlock));
        Me.draw(pattern(unlock), 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
        assertEquals(LockManager.UNLOCKED, LockManager.getInstance().getLockState());
        assertEquals(0, PatternLockManager.getErrorCount(unlock));
    }

    @Test
    public void fiveWrongPatternsSignOut() {
        createPattern();
        LockManager.getInstance().lock(true);
        Activity unlock = Me.started();
        for (int i = 0; i < 5; i++) {
            Me.draw(pattern(unlock), 6, 7, 8, 5);
        }
        assertEquals("手势密码错误次数过多，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(PatternLockManager.isEnabled(unlock));
        AppHost.settle(2500);
        assertTrue(unlock.isFinishing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.valnovik.module.login.ui.LoginActivity", login.getComponent().getClassName());
        Infra.until(() -> StubServer.get().requests().stream().anyMatch(r -> r.path.endsWith("/user/logout")));
    }
}
