package com.valnovik.module.login.route;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvotor.epassbase.otp.TOTPUtils;
import com.valnovik.component.iam.IAMManager;
import com.valnovik.component.router.IAMService;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicReference;

import com.valnovik.easy.AppTestRunner;
import stubserver.StubServer;

/** The IAM aux-auth service (/login/IAMService) that the web bridge calls. */
@RunWith(AppTestRunner.class)
public class IAMServiceTest {

    private IAMService service;

    @Before
    public void setUp() {
        StubServer.get().reset();
        service = (IAMService) ARouter.getInstance().build("/login/IAMService").navigation();
    }

    private JSONObject call(java.util.function.Consumer<AtomicReference<String>> call) {
        AtomicReference<String> out = new AtomicReference<>();
        call.accept(out);
        return JSON.parseObject(Infra.until(out::get));
    }

    @Test
    public void otpGivesTheSignedInUsersCurrentCode() {
        call(out -> IAMManager.pwdLoginAuth("zhangsan", "Easy@2023-pw", out::set));

        JSONObject otp = call(out -> service.otpAuxAuth((ok, msg, data) -> out.set(data)));

        assertEquals("200", otp.getString("code"));
        String key = (String) Infra.map(Infra.data("login"), "otpKeys").get("zhangsan");
        assertEquals(TOTPUtils.generateMyTOTP(key, 60, 6), otp.getJSONObject("data").getString("OTPCode"));
    }

    @Test
    public void otpUsesTheStepTheSignInCentreGivesNow() {
        call(out -> IAMManager.pwdLoginAuth("zhangsan", "Easy@2023-pw", out::set));
        Infra.map(Infra.data("login"), "app").put("otpStep", 30);

        JSONObject otp = call(out -> service.otpAuxAuth((ok, msg, data) -> out.set(data)));

        assertEquals(30, otp.getJSONObject("data").getIntValue("step"));
        String key = (String) Infra.map(Infra.data("login"), "otpKeys").get("zhangsan");
        assertEquals(TOTPUtils.generateMyTOTP(key, 30, 6), otp.getJSONObject("data").getString("OTPCode"));
    }

    @Test
    public void otpIsRefusedWithoutASignedInUser() {
        JSONObject otp = call(out -> service.otpAuxAuth((ok, msg, data) -> out.set(data)));

        assertEquals("401", otp.getString("code"));
    }
}
