package com.valnovik.http.business.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.reportdatalib.ReportManager;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.http.business.repository.MpApiRepository;
import com.valnovik.infra.Infra;
import com.valnovik.mmkv.MMKVUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class MpApiInterceptorTest {

    @Before
    public void signedInWithAnExpiredToken() {
        StubServer.get().reset();
        Map<String, Object> grant = new HashMap<>();
        grant.put("account", "zhangsan");
        grant.put("refreshToken", "old-refresh");
        grant.put("expiresAt", 0);
        Map<String, Object> grants = new HashMap<>();
        grants.put("old-access", grant);
        Infra.data("login").put("mpTokens", grants);
        LocalStoreUtils.saveAccessToken("old-access");
        LocalStoreUtils.saveRefreshToken("old-refresh");
    }

    @Test
    public void tokensRenewedByTheGatewayAreKeptForTheNextCalls() {
        Infra.value(MpApiRepository.getInstance().getUpdateInfo(230621001, "4.7.5"));

        String access = LocalStoreUtils.getAccessToken();
        assertNotEquals("old-access", access);
        Map<String, Object> grant = Infra.map(Infra.data("login"), "mpTokens", access);
        assertEquals(grant.get("refreshToken"), LocalStoreUtils.getRefreshToken());
        assertTrue(MMKVUtils.decodeString("public_Info", "public_MPAuth").contains(access));
    }

    @Test
    public void aRefusedTokenIsReportedAsAnHttpError() {
        LocalStoreUtils.saveRefreshToken("stolen");
        ReportManager.getInstances().deleteData();

        Infra.error(MpApiRepository.getInstance().getUpdateInfo(230621001, "4.7.5"));

        assertEquals("old-access", LocalStoreUtils.getAccessToken());
        assertTrue(Infra.keptErrors().toString(), Infra.keptErrors().stream().anyMatch(e -> e.startsWith("code:401 url:")));
    }
}
