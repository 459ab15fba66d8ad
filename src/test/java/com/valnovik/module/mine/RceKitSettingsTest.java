package com.valnovik.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.me.SetPasswordActivity;
import cn.rongcloud.rce.kit.ui.me.SettingActivity;
import stubserver.StubServer;

/** The enterprise-IM kit's settings: changing the password on the screen it opens. */
@RunWith(AppTestRunner.class)
public class RceKitSettingsTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Me.signIn("zhangsan");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void changesThePasswordOnceBothNewOnesMatch() {
        Activity settings = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        assertEquals("设置", Me.texts(settings).get(0));
        assertFalse(Me.texts(settings).contains("保存"));
        Me.click(settings, R.id.liv_setting_password);
        Activity password = AppHost.follow(settings);
        assertTrue(password instanceof SetPasswordActivity);

        type(password, R.id.et_old_password, "Easy@2023-pw");
        type(password, R.id.et_new_password, "Easy@2024");
        type(password, R.id.et_confirm_password, "Easy@2025");
        Me.click(password, R.id.btn_confirm);
        assertEquals("两次输入的新密码不一致", Me.toast());

        type(password, R.id.et_confirm_password, "Easy@2024");
        Me.click(password, R.id.btn_confirm);
        assertEquals("密码修改成功", Infra.until(() -> "密码修改成功".equals(Me.toast()) ? Me.toast() : null));
        assertTrue(password.isFinishing());
    }
}
