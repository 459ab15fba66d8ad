package com.valnovik.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.module.login.Login;
import com.valnovik.module.login.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity;
import stubserver.StubServer;

/** The launcher shortcuts (res/xml/shortcuts.xml): scan and chats. */
@RunWith(AppTestRunner.class)
public class ShortcutActivityTest {

    @Before
    public void setUp() {
        MainActivity2Test.freshStart();
    }

    private static Intent shortcut(String name) {
        return new Intent(Intent.ACTION_VIEW)
                .setClassName(RuntimeEnvironment.getApplication(), ShortcutActivity.class.getName())
                .putExtra("ShortCutName", name);
    }

    @Test
    public void theChatsShortcutOpensTheChatTabOfTheSignedInUser() {
        Login.signIn("zhangsan");

        MainActivity2 top = AppHost.followTo(AppHost.start(shortcut("chats")), MainActivity2.class);

        Fragment chats = top.getSupportFragmentManager().findFragmentByTag(MainActivity2.TAB_ROUTES[MainActivity2.TAB_CHAT]);
        assertTrue(chats != null && chats.isVisible());
    }

    @Test
    public void theScanShortcutOpensTheScannerAndWithoutASignInTheLogin() {
        AppHost.followTo(AppHost.start(shortcut("SCAN")), LoginActivity.class);

        Login.signIn("zhangsan");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppHost.followTo(AppHost.start(shortcut("SCAN")), CaptureActivity.class);
    }
}
