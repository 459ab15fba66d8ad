package com.valnovik.webcomponent;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvotor.epassbase.otp.TOTPUtils;
import com.valnovik.component.web.WebPage;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/** The IAM bridge handler ("iam"): a page asks the login part's IAM service for the signed-in user's OTP. */
@RunWith(AppTestRunner.class)
public class IAMBridgeTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
    }

    @Test
    public void pageGetsTheSignedInUsersOtp() {
        Login.signIn("zhangsan");
        WebPage page = WebPage.link(StubServer.get().url() + "/h5.example/portal.html");

        String id = page.call("iam", "{\"action\":\"otpAuxAuth\"}");
        JSONObject otp = JSON.parseObject(Infra.until(() -> page.answer(id)).getString("data"));

        String key = (String) Infra.map(Infra.data("login"), "otpKeys").get("zhangsan");
        assertEquals(TOTPUtils.generateMyTOTP(key, 60, 6), otp.getJSONObject("data").getString("OTPCode"));
    }
}
