package com.valnovik.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.CompoundButton;

import com.valnovik.easy.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import cn.rongcloud.rce.kit.fingerprint.FingerPrintAuthenticationActivity;
import cn.rongcloud.rce.kit.fingerprint.FingerPrintUtil;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import stubserver.StubServer;

/** Fingerprint protection from the Me tab, and the unlock screen it leads to (Robolectric's sensor). */
@RunWith(AppTestRunner.class)
public class FingerprintLockTest {

    private Activity tab;

    @Before
    public void setUp() {
        StubServer.get().reset();
        Me.signIn("zhangsan");
        tab = Me.meTab();
    }

    private boolean switchedOn() {
        return ((CompoundButton) tab.findViewById(R.id.sb_finger_btn)).isChecked();
    }

    @Test
    public void refusedWithoutASensorThenEnabledAndAskedOnLock() {
        Me.click(tab, R.id.sb_finger_btn);
        assertFalse(switchedOn());
        assertFalse(FingerPrintUtil.getFingerPrintEnabled(tab));

        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        Me.click(tab, R.id.sb_finger_btn);
        assertTrue(switchedOn());
        assertTrue(FingerPrintUtil.getFingerPrintEnabled(tab));
        assertTrue(LockManager.getInstance().checkIfScreenLockEnabled());

        LockManager.getInstance().lock(true);
        Activity unlock = Me.started();
        assertTrue(unlock instanceof FingerPrintAuthenticationActivity);
        assertEquals(LockManager.LOCKED, LockManager.getInstance().getLockState());
        // The key store behind the sensor's crypto object is not in this host, so no finger can
        // be matched here; what follows when the enrolled fingers are gone is.
        unlock.finish();

        sensor.setDefaultFingerprints(0);
        LockManager.getInstance().lock(true);
        Me.started();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.valnovik.module.login.ui.LoginActivity", login.getComponent().getClassName());
        assertEquals("指纹已变更或验证失败次数过多，指纹解锁已关闭，请重新登录", login.getStringExtra("tips"));
        assertFalse(FingerPrintUtil.getFingerPrintEnabled(tab));
        assertFalse(LockManager.getInstance().checkIfScreenLockEnabled());
    }

    @Test
    public void turnedOffAfterTheEnrolledFingersAreGone() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        Me.click(tab, R.id.sb_finger_btn);
        assertTrue(switchedOn());

        sensor.setDefaultFingerprints(0);
        Me.click(tab, R.id.sb_finger_btn);
        assertFalse(switchedOn());
        assertFalse(FingerPrintUtil.getFingerPrintEnabled(tab));
        assertFalse(LockManager.getInstance().checkIfScreenLockEnabled());
    }
}
