package com.valnovik.http.business.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valnovik.base.ReLoginConfig;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.http.business.model.HXYApiModel;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;
import com.valnovik.module.login.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** The common API's IAM code refused with HTTP 401: everything is logged out and the user logs in again. */
@RunWith(AppTestRunner.class)
public class HxyApiInterceptorTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
    }

    @Test
    public void aRefusedIamSessionLogsOutAndTheLoginScreenSaysWhyAndReportsIt() {
        Login.signIn("sunqi");
        // the IAM login the app keeps, whose session the sign-in centre no longer knows
        LocalStoreUtils.setIAMLoginInfo("{\"headerAuthorization\":\"Bearer gone\",\"usk\":\"usk-gone\"}");
        Map<String, Object> params = new HashMap<>();
        params.put("bearerToken", "Bearer gone");
        params.put("usk", "usk-gone");
        params.put("clientId", "oa");

        Infra.error(new HXYApiModel().getIAMCode(params));

        Intent relogin = Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertTrue(relogin.getBooleanExtra("reLogin", false));
        assertNull(LocalStoreUtils.getAccessToken());
        Infra.until(() -> Infra.map(Infra.data("login"), "sessions").isEmpty());

        AppHost.start(relogin);
        assertEquals("登录已失效，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Map<String, Object> event = Infra.until(() -> {
            // (events another screen queued earlier may be flushed with it)
            for (Object r : Infra.copy("infra", "reports")) {
                if ("Event".equals(Infra.map(r).get("infoType"))) {
                    for (Object e : Infra.list(Infra.map(r).get("event"))) {
                        if ("relogin".equals(Infra.map(e).get("eventId"))) return Infra.map(e);
                    }
                }
            }
            return null;
        });
        assertEquals(ReLoginConfig.IAM_REQUEST_CODE_ERROR, event.get("eventName"));
        assertEquals("{\"bearerToken\":\"Bearer gone\",\"usk\":\"usk-gone\"}", event.get("eventDetail"));
    }
}
