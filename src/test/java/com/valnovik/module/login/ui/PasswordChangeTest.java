package com.valnovik.module.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;
import com.valnovik.module.login.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import stubserver.StubServer;

/** Changing the password from the settings: the old password, an SMS code, then the new password. */
@RunWith(AppTestRunner.class)
public class PasswordChangeTest {

    private Map<String, Object> user;

    private Intent main;

    @Before
    public void signedIn() {
        StubServer.get().reset();
        main = Login.signIn("zhaoliu");
        for (Object u : Infra.list(Infra.data("infra").get("users"))) {
            if ("zhaoliu".equals(Infra.map(u).get("account"))) {
                user = Infra.map(u);
            }
        }
    }

    @Test
    public void theOldPasswordAndTheSmsCodeLetTheNewPasswordBeSetThenTheScreensClose() {
        Activity tabs = AppHost.start(main);
        Login.tap(tabs, com.valnovik.module.main.R.id.tiiv_me);
        Login.tap(tabs, com.valnovik.module.mine.R.id.iv_setting);
        AppHost.tap(Login.next(), "修改密码");
        Activity verify = Login.next();
        Login.type(verify, R.id.et_old_pwd, "Easy@2023-pX");
        Login.tap(verify, R.id.tv_next);
        assertEquals("密码错误", Infra.until(Login::toast));
        Login.type(verify, R.id.et_old_pwd, "Easy@2023-pw");
        Login.tap(verify, R.id.tv_next);

        Activity code = Login.next();
        assertEquals("fromUpdatePwd", Login.fragmentArgs(code.getIntent(), VerifyCodeFragment.class).getString("from"));
        Login.type(code, R.id.et_code, Login.sms("zhaoliu"));
        Login.tap(code, R.id.tv_next);

        Activity setPwd = Login.next();
        Login.type(setPwd, R.id.et_first_pwd, "Easy@2024-zl!");
        Login.type(setPwd, R.id.et_second_pwd, "Easy@2024-zl?");
        assertFalse(setPwd.findViewById(R.id.tv_complete).isEnabled());
        Login.type(setPwd, R.id.et_second_pwd, "Easy@2024-zl!");
        Login.tap(setPwd, R.id.tv_complete);

        Infra.until(() -> "Easy@2024-zl!".equals(user.get("password")));
        assertEquals("修改成功", Infra.until(() -> "密码错误".equals(Login.toast()) ? null : Login.toast()));
        Infra.until(() -> setPwd.isFinishing() && code.isFinishing() && verify.isFinishing());
        assertTrue(Infra.map(Infra.data("login"), "smsTokens").isEmpty());
    }
}
