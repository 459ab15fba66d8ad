package com.valnovik.http.business.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.valnovik.component.statistics.ReportTestActivity;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.http.business.exception.OpenApiException;
import com.valnovik.http.business.repository.MpApiRepository;
import com.valnovik.infra.Infra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class OpenApiFunctionTest {

    /** A disabled client version (9005) ends in the app's exit dialog over the screen on top. */
    @Test
    public void anAppConfigErrorShowsTheExitDialog() {
        StubServer.get().reset();
        Infra.list(Infra.map(Infra.data("infra"), "update").get("disabledVersions")).add(230621001);
        Robolectric.buildActivity(ReportTestActivity.class).setup();
        Infra.RecordingReport report = Infra.recordReports();

        Throwable error = Infra.error(MpApiRepository.getInstance().getUpdateInfo(230621001, "4.7.5"));

        assertEquals(9005, ((OpenApiException) error).code);
        AppHost.settle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(error.getMessage(), shadowOf(dialog).getTitle().toString());
        assertEquals(9005, ((OpenApiException) report.errors.get(0)).code);
    }
}
