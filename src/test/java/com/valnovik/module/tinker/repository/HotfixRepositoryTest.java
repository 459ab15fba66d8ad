package com.valnovik.module.tinker.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.tencent.tinker.lib.tinker.Tinker;
import com.valnovik.component.router.TinkerUpdateService;
import com.valnovik.component.reportdatalib.ReportManager;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.http.business.bean.UpdateInfoBean;
import com.valnovik.http.business.repository.MpApiRepository;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.StubServer;
import tinker.sample.android.service.SampleResultService;

@RunWith(AppTestRunner.class)
public class HotfixRepositoryTest {

    @Before
    public void seed() {
        StubServer.get().reset();
        ReportManager.getInstances().deleteData();
    }

    /** The splash's path: a mandatory hot-fix is fetched, unzipped, applied and its result reported. */
    @Test
    public void aMandatoryHotFixIsDownloadedUnzippedAppliedAndReported() {
        UpdateInfoBean info = Infra.value(MpApiRepository.getInstance().getUpdateInfo(230621001, "4.7.5"));
        TinkerUpdateService service = (TinkerUpdateService) ARouter.getInstance().build("/tinker/TinkerUpdateService").navigation();
        String json = GsonUtils.toJson(info);
        assertTrue(service.getTinkerUpdateState(json));
        assertTrue(info.getResourceVersionInfo().getMandatory());

        service.updateHotfix(json);

        // Tinker hands the result to the app's result service, which the system then runs.
        Application tinkerContext = (Application) Tinker.with(RuntimeEnvironment.getApplication()).getContext();
        Intent result = Infra.until(() -> shadowOf(tinkerContext).getNextStartedService());
        File patch = new File(PathUtils.getInternalAppDataPath() + "/TinkerRecourse/230621002/patch_signed_7zip.apk");
        assertTrue(patch.isFile());
        assertEquals(SampleResultService.class.getName(), result.getComponent().getClassName());
        assertTrue(Infra.keptEvents().contains("HotfixDownloadSuccess"));
        assertTrue(Infra.keptEvents().contains("HotfixReport"));
        assertFalse(Infra.keptEvents().contains("HotfixPatchFail"));

        Robolectric.buildService(SampleResultService.class, result).create().startCommand(0, 1);
        // There is no patch engine here, so the patch fails and the failure is reported.
        assertTrue(Infra.keptEvents().contains("HotfixPatchFail"));
    }

    @Test
    public void aHotFixNotAboveTheInstalledBuildIsNotFetched() {
        Infra.map(Infra.data("infra"), "update", "resource").put("versionCode", 230621001);
        UpdateInfoBean info = Infra.value(MpApiRepository.getInstance().getUpdateInfo(230621000, "4.7.4"));
        assertTrue(HotfixRepository.getInstance().getTinkerUpdateState(info));

        HotfixRepository.getInstance().updateHotfix(info);

        com.valnovik.easy.AppHost.settle(500);
        assertFalse(new File(PathUtils.getInternalAppDataPath() + "/TinkerRecourse/230621001").exists());
    }
}
