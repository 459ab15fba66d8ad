package com.valnovik.module.tinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.blankj.utilcode.util.AppUtils;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.valnovik.common.util.SPUtil;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;
import com.valnovik.module.login.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import tinker.sample.android.service.SampleResultService;

@RunWith(AppTestRunner.class)
public class TinkerActivityTest {

    /**
     * The debug screen, as five taps on the login screen's logo open it on a first start, unlocked
     * by its password ("easy" and the version code).
     */
    private static Activity debugScreen() {
        Login.firstStart();
        SPUtil.setParam(RuntimeEnvironment.getApplication(), "PRIVACY_STATUS", true);
        Activity login = AppHost.followTo(AppHost.launch(), LoginActivity.class);
        for (int i = 0; i < 5; i++) {
            login.findViewById(com.valnovik.module.login.R.id.iv_login_logo).performClick();
        }
        Activity debug = AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) debug.findViewById(com.valnovik.module.main.R.id.et_pmm)).setText("easy" + AppUtils.getAppVersionCode());
        debug.findViewById(com.valnovik.module.main.R.id.bt_done).performClick();
        return debug;
    }

    /** The demo screen, opened from the debug screen's hot-fix button, loads a patch from external storage. */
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

        Activity debug = debugScreen();
        debug.findViewById(com.valnovik.module.main.R.id.bt_hotfix_info).performClick();
        Activity screen = AppHost.start(shadowOf(app).getNextStartedActivity());
        assertTrue(screen instanceof TinkerActivity);
        screen.findViewById(R.id.btn_load_patch).performClick();

        Application tinkerContext = (Application) Tinker.with(app).getContext();
        Intent result = Infra.until(() -> shadowOf(tinkerContext).getNextStartedService());
        assertEquals(SampleResultService.class.getName(), result.getComponent().getClassName());
        assertEquals(patch.getAbsolutePath(), ((PatchResult) result.getSerializableExtra("tinker_patch_result")).rawPatchFilePath);
    }
}
