package com.valnovik.module.main.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import cn.rongcloud.rce.lib.CacheTask;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.reportdatalib.ReportManager;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.http.business.exception.OpenApiException;
import com.valnovik.http.business.repository.MpApiRepository;
import com.valnovik.infra.Infra;
import com.valnovik.module.main.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The gateway's app-config error codes, met by the launcher's update check. */
@RunWith(AppTestRunner.class)
public class AppConfigErrorHandlerImplTest {

    /** A first start of a client version that the gateway has disabled (it answers 9005). */
    @Before
    public void setUp() {
        StubServer.get().reset();
        LocalStoreUtils.clear();
        CacheTask.getInstance().clearAllCache();
        Infra.list(Infra.map(Infra.data("infra"), "update").get("disabledVersions")).add(230621001);
        ReportManager.getInstances().deleteData();
    }

    @Test
    public void aDisabledClientVersionEndsTheStartInTheExitDialog() {
        Activity top = AppHost.launch();
        AppHost.settle(300);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(top instanceof SplashActivity);
        assertTrue(dialog.isShowing());
        assertEquals("当前版本已停用，请安装新版本", shadowOf(dialog).getTitle().toString());
        assertTrue(Infra.keptErrors().toString(), Infra.keptErrors().contains("code:9005 message:当前版本已停用，请安装新版本"));
    }

    @Test
    public void aSecondErrorWhileTheExitDialogShowsStacksNoOther() {
        AppHost.launch();
        AppHost.settle(300);
        int shown = ShadowAlertDialog.getShownDialogs().size();

        Throwable again = Infra.error(MpApiRepository.getInstance().getUpdateInfo());
        AppHost.settle(300);

        assertEquals(9005, ((OpenApiException) again).code);
        assertEquals(shown, ShadowAlertDialog.getShownDialogs().size());
    }
}
