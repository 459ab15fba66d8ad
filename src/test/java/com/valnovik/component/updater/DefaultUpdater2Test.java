package com.valnovik.component.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;


import com.blankj.utilcode.util.FileUtils;
import com.valnovik.component.statistics.ReportTestActivity;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.http.business.bean.UpdateInfoBean;
import com.valnovik.http.business.repository.MpApiRepository;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class DefaultUpdater2Test {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity screen;

    @Before
    public void seed() {
        StubServer.get().reset();
        screen = Robolectric.buildActivity(ReportTestActivity.class).setup().get();
    }

    /** The splash's forced update: asked without a way to put it off, fetched, checked, installed. */
    @Test
    public void aForcedUpdateCannotBePutOffAndInstallsTheCheckedPackage() {
        Infra.map(Infra.data("infra"), "update", "client").put("mandatory", true);
        UpdateInfoBean info = Infra.value(MpApiRepository.getInstance().getUpdateInfo(230621001, "4.7.5"));
        assertTrue(info.isForceUpdate());
        assertTrue(MpApiRepository.getInstance().isUpdateClient(info.getClientVersionInfo().getVersionCode()));

        new DefaultUpdater2<>(app, info).execute(new DefaultUpdateListener<>(screen));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(info.getDesc(), shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent install = Infra.until(() -> shadowOf(app).getNextStartedActivity());
        File apk = new File(info.getSaveApkPath());
        assertEquals(info.getMD5(), FileUtils.getFileMD5ToString(apk).toLowerCase());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** The main screen's silent update: fetched without asking and without a notice. */
    @Test
    public void aSilentUpdateIsFetchedWithoutAsking() {
        UpdateInfoBean info = Infra.value(MpApiRepository.getInstance().getUpdateInfo(230621001, "4.7.5"));
        DefaultUpdateListener<UpdateInfoBean> listener = new DefaultUpdateListener<>(screen);
        listener.setSilentDownload(true);
        listener.setShowDownloadNotice(false);

        new DefaultUpdater2<>(app, info).execute(listener);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Infra.until(() -> shadowOf(app).getNextStartedActivity());
        assertTrue(new File(info.getSaveApkPath()).isFile());
    }

    @Test
    public void aPackageFailingItsCheckIsDroppedAndTheUpdatePutOff() {
        UpdateInfoBean info = Infra.value(MpApiRepository.getInstance().getUpdateInfo(230621001, "4.7.5"));
        Infra.map(Infra.data("infra"), "files").put("easy-4.8.0.apk", "dGFtcGVyZWQ=");
        AtomicBoolean putOff = new AtomicBoolean();
        DefaultUpdateListener<UpdateInfoBean> listener = new DefaultUpdateListener<UpdateInfoBean>(screen) {
            @Override
            public void onNoNeedUpdate() {
                putOff.set(true);
            }
        };
        listener.setSilentDownload(true);

        new DefaultUpdater2<>(app, info).execute(listener);

        Infra.until(putOff::get);
        assertFalse(new File(info.getSaveApkPath()).exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
