/*
 * Checks where the kit's splash screen leads. A returning user with overlay permission goes to
 * MainActivity2 and has the IM reconnected. A first start without overlay permission shows a
 * dialog, and declining it leads to LoginActivity. Each test starts SplashActivity and reads the
 * next activity it recorded. The stub server is reset before each test, so the second test runs
 * with no one signed in.
 */
package cn.rongcloud.rce.kit.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.ui.login.LoginActivity;

import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.main.ui.MainActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import stubserver.StubServer;

/** The kit's own splash: config synced and the kit installed, then login or the main screen. */
@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    /**
     * Used both to build the splash intent and as the context the activities run in.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServer.get().reset();
    }

    @Test
    public void aReturningUserGoesToTheMainScreenWithTheImConnected() {
        Chat.signIn("zhangsan");
        // Disconnects the IM after signing in, so the CONNECTED wait below can pass only if the
        // splash connects again.
        RongIM.getInstance().logout();
        // Granting the overlay permission keeps the dialog of the other test out of this path.
        ShadowSettings.setCanDrawOverlays(true);

        Activity splash = AppHost.start(new Intent(app, SplashActivity.class));
        Intent next = Infra.until(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        Infra.until(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    @Test
    public void aFirstStartAsksForTheOverlayThenGoesToLogin() {
        ShadowSettings.setCanDrawOverlays(false);
        Activity splash = AppHost.start(new Intent(app, SplashActivity.class));
        // The splash shows the overlay dialog asynchronously, so the test waits for it before
        // pressing the negative button.
        AlertDialog dialog = Infra.until(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent next = Infra.until(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
