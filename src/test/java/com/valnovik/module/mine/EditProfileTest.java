package com.valnovik.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import cn.rongcloud.rce.kit.ui.me.SetMyStaffProfileActivity;
import stubserver.StubServer;

/** Editing my profile: my details, and a new portrait picked, uploaded and set. */
@RunWith(AppTestRunner.class)
public class EditProfileTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Me.signIn("zhangsan");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void showsMyDetailsAndSetsAPickedPortrait() throws Exception {
        // Nothing in the app opens this screen (see the report); it is started as its own.
        Activity profile = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SetMyStaffProfileActivity.class));
        assertTrue(Me.texts(profile).toString(), Me.texts(profile).containsAll(java.util.List.of("张三", "13800000001", "zhangsan@corp.example")));

        File picture = new File(profile.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Me.click(profile, cn.rongcloud.rce.kit.R.id.ll_set_user_info);
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppHost.settle(1000);

        Map<String, Object> mine = Infra.map(Infra.data("mine"), "portraits", "zhangsan");
        Map<String, Object> uploaded = Infra.map(Infra.data("contacts"), "portraits", "zhangsan");
        assertEquals(uploaded.get("portrait_url"), Infra.until(() -> mine.get("portrait_url")));
    }
}
