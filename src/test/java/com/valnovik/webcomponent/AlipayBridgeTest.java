package com.valnovik.webcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.valnovik.component.web.WebPage;
import com.valnovik.easy.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class AlipayBridgeTest {

    private static Map<String, Object> invoice() {
        Map<String, Object> call = new HashMap<>();
        call.put("action", "invoice");
        call.put("data", "{\"appCode\":\"A1\",\"token\":\"T5\",\"serialNo\":\"S9\"}");
        return call;
    }

    @Test
    public void invoiceOpensAlipayAndItsCallbackAnswersThePage() {
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);

        WebPage page = WebPage.link(StubServer.get().url() + "/h5.example/invoice.html");
        String id = page.call("alipay", invoice());
        String opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
        assertTrue(opened.startsWith("alipays://platformapi/startapp?"));
        assertTrue(opened.endsWith("isv_app_code%3DA1%26isv_token%3DT5%26isv_serial_no%3DS9"));
        assertNull(page.answer(id));

        AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valnovik://invoice?encryptedUid=U1&packageId=P2")));
        JSONObject answer = page.answer(id);
        assertEquals(0, (int) answer.getInteger("code"));
        assertEquals("U1", answer.getJSONObject("data").getString("encryptedUid"));
        assertEquals("P2", answer.getJSONObject("data").getString("packageId"));
    }

    @Test
    public void withoutAlipayNothingOpens() {
        WebPage page = WebPage.link(StubServer.get().url() + "/h5.example/invoice.html");
        page.call("alipay", invoice());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
