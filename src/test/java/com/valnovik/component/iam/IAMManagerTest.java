/*
 * Drives the IAM manager's callback-based calls against the stub server and reads the login data
 * the stub server records. The first test sends an SMS code, signs in with it, and checks that the
 * session is stored and that the same code is refused a second time. It then signs out and checks
 * that the session is gone and that an OTP call gets 401. The second test checks a stale chain
 * request and an unknown account.
 */
package com.valnovik.component.iam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import stubserver.StubServer;

/** The IAM SDK's sign-in chain by SMS code, its refusals, and signing out. */
@RunWith(AppTestRunner.class)
public class IAMManagerTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
    }

    /**
     * Wraps a callback-style call: the callback stores its JSON string, and the helper polls until
     * the string is set and then parses it, so each call reads like a plain return value.
     */
    private static JSONObject call(Consumer<IAMCallback> call) {
        AtomicReference<String> out = new AtomicReference<>();
        call.accept(out::set);
        return JSON.parseObject(Infra.until(out::get));
    }

    @Test
    public void anSmsCodeSignsInOnceAndSigningOutEndsTheSession() {
        JSONObject sent = call(cb -> IAMManager.sendSmsCode("wangwu", cb));
        assertEquals("200", sent.getString("code"));
        // Login.sms reads the code that was issued to wangwu.
        String code = Login.sms("wangwu");

        JSONObject in = call(cb -> IAMManager.smsLoginAuth("wangwu", code, cb));
        assertEquals("200", in.getString("code"));
        // The headerAuthorization value is the key under which the stub's login data records the
        // session.
        String session = in.getJSONObject("data").getString("headerAuthorization");
        assertTrue(Infra.map(Infra.data("login"), "sessions").containsKey(session));
        // Using the same code again is refused, so a code signs in only once.
        assertEquals("验证码错误", call(cb -> IAMManager.smsLoginAuth("wangwu", code, cb)).getString("message"));

        call(IAMManager::loginOut);
        assertFalse(Infra.map(Infra.data("login"), "sessions").containsKey(session));
        // After logout, a call that needs the session gets 401.
        assertEquals("401", call(IAMManager::otpAuxAuth).getString("code"));
    }

    @Test
    public void aStaleChainRequestAndAnUnknownAccountAreRefused() {
        // The chain overload, given a stale chain request, is refused with 401.
        JSONObject stale = call(cb -> IAMManager.smsLoginAuth("wangwu", "123456", "APP_LOGIN_CHAIN", "userAndSms",
                "gone", "", "chain_type", cb));
        assertEquals("401", stale.getString("code"));

        JSONObject unknown = call(cb -> IAMManager.sendSmsCode("nobody", cb));
        assertEquals("404", unknown.getString("code"));
        // The unknown account gets 404, and no SMS entry is written to the login data.
        assertFalse(Infra.map(Infra.data("login")).containsKey("sms"));
    }
}
