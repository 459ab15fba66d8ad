package com.valnovik.module.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.garvotor.epassbase.api.EpassUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;
import com.valnovik.module.login.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** A 301 from the sign-in centre: a forced password change or a new device, each proved by an SMS code. */
@RunWith(AppTestRunner.class)
public class SecondChallengeTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
    }

    private static Map<String, Object> policy(String account, String rule) {
        Map<String, Object> policy = new HashMap<>();
        policy.put(rule, true);
        Infra.map(Infra.data("login"), "policies").put(account, policy);
        return policy;
    }

    private static Activity loginAs(String account) {
        Activity login = Login.start();
        Login.type(login, R.id.et_login_account, account);
        Login.type(login, R.id.et_login_pwd, "Easy@2023-pw");
        Login.tap(login, R.id.tv_login);
        return login;
    }

    @Test
    public void aForcedPasswordChangeTakesTheSmsCodeThenTheNewPasswordAndSignsIn() {
        Map<String, Object> policy = policy("lisi", "forceChangePwd");
        loginAs("lisi");
        assertEquals("首次登录或密码已过期，请验证手机号后修改密码", Infra.until(Login::toast));

        Activity code = Login.next();
        Bundle args = Login.fragmentArgs(code.getIntent(), VerifyCodeFragment.class);
        assertEquals("checkSms", args.getString("from"));
        Login.type(code, R.id.et_code, Login.sms("lisi"));
        Login.tap(code, R.id.tv_next);

        Activity setPwd = Login.next();
        assertEquals("changePwdByToken", Login.fragmentArgs(setPwd.getIntent(), SetPwdFragment.class).getString("from"));
        Login.type(setPwd, R.id.et_first_pwd, "Easy@2024-lisi");
        Login.type(setPwd, R.id.et_second_pwd, "Easy@2024-lisi");
        Login.tap(setPwd, R.id.tv_complete);

        Login.reported("lisi");
        assertEquals("lisi", LocalStoreUtils.getAccount());
        assertEquals(false, policy.get("forceChangePwd"));
        for (Object u : Infra.list(Infra.data("infra").get("users"))) {
            if ("lisi".equals(Infra.map(u).get("account"))) {
                assertEquals("Easy@2024-lisi", Infra.map(u).get("password"));
            }
        }
    }

    @Test
    public void aNewDeviceIsBoundWithAnSmsCodeAWrongCodeIsRefusedAndANewCodeFollowsTheCountdown() {
        Map<String, Object> policy = policy("zhangsan", "bindDevice");
        loginAs("zhangsan");

        Activity code = Login.next();
        assertEquals("epassDeviceBind", Login.fragmentArgs(code.getIntent(), VerifyCodeFragment.class).getString("from"));
        assertEquals("138****0001", ((TextView) code.findViewById(R.id.tv_send_phone)).getText().toString());
        String sms = Login.sms("zhangsan");
        Login.type(code, R.id.et_code, sms.substring(1));
        assertFalse(code.findViewById(R.id.tv_next).isEnabled());
        Login.type(code, R.id.et_code, sms.equals("123456") ? "654321" : "123456");
        Login.tap(code, R.id.tv_next);
        assertEquals("验证码错误", Infra.until(() -> "验证码错误".equals(Login.toast()) ? "验证码错误" : null));
        assertNull(LocalStoreUtils.getAccessToken());
        assertTrue(Infra.list(policy.get("devices")).isEmpty());

        // a new code can be asked for once the countdown has run out
        assertFalse(code.findViewById(R.id.tv_send_code).isEnabled());
        AppHost.settle(60_000);
        Login.tap(code, R.id.tv_send_code);
        String resent = Infra.until(() -> sms.equals(Login.sms("zhangsan")) ? null : Login.sms("zhangsan"));
        Login.type(code, R.id.et_code, resent);
        Login.tap(code, R.id.tv_next);

        Login.reported("zhangsan");
        assertEquals("zhangsan", LocalStoreUtils.getAccount());
        assertEquals(EpassUtils.get().getDeviceID(RuntimeEnvironment.getApplication()), Infra.list(policy.get("devices")).get(0));
    }
}
