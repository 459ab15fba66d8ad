package com.valnovik.module.tinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.valnovik.component.router.RouterManager;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import tinker.sample.android.service.SampleResultService;

@RunWith(AppTestRunner.class)
public class TinkerActivityTest {

    /** The demo screen that RouterManager opens by its action loads a patch from external storage. */
    @Test
    public void theDemoScreenLoadsThePatchFromExternalStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File patch = new File(Environment.getExternalStorageDirectory(), "Tinker/patch.apk");
        patch.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(patch)) {
            out.write("patch".getBytes("UTF-8"));
        }

        RouterManager.goTinkerDemo(app);
        Activity screen = AppHost.start(shadowOf(app).getNextStartedActivity());
        assertTrue(screen instanceof TinkerActivity);
        screen.findViewById(R.id.btn_load_patch).performClick();

        Application tinkerContext = (Application) Tinker.with(app).getContext();
        Intent result = Infra.until(() -> shadowOf(tinkerContext).getNextStartedService());
        assertEquals(SampleResultService.class.getName(), result.getComponent().getClassName());
        assertEquals(patch.getAbsolutePath(), ((PatchResult) result.getSerializableExtra("tinker_patch_result")).rawPatchFilePath);
    }
}
