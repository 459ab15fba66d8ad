/*
 * Seeds the cached server list with two entries, the first one checked, and then drives
 * ServerConfigActivity. The test checks the second row's radio button, presses save and confirms
 * the restart dialog. It then expects SplashActivity to start and the cache to mark only the other
 * server as checked. It also expects the stub server to have received a configuration request
 * under the new address.
 */
package cn.rongcloud.rce.kit.ui.serverconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.SplashActivity;
import cn.rongcloud.rce.kit.ui.serverconfig.bean.ServerConfigBean;
import cn.rongcloud.rce.kit.ui.serverconfig.helper.ServerConfigHelper;

import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Switching the enterprise-IM server: the chosen one is checked, kept, and the app starts again on it. */
@RunWith(AppTestRunner.class)
public class ServerConfigActivityTest {

    /**
     * This is the server the test switches to, and its host is part of the request path that the
     * last assertion matches.
     */
    private static final String OTHER = "https://im.example:1443/api/";

    @Before
    public void setUp() {
        StubServer.get().reset();
    }

    @Test
    public void anotherServerIsCheckedKeptAndTheAppRestartsOnIt() {
        Application app = RuntimeEnvironment.getApplication();
        List<ServerConfigBean> servers = new ArrayList<>();
        // ServerConfigBean takes the checked flag first and the address last, so this entry starts
        // out as the current server.
        servers.add(new ServerConfigBean(true, 1, "https://server.example:1443/api/"));
        servers.add(new ServerConfigBean(false, 2, OTHER));
        // The list is cached before the screen starts, so the screen has both rows to show.
        ServerConfigHelper.cacheList(app, servers);

        Activity screen = AppHost.start(new Intent(app, ServerConfigActivity.class));
        // Chat.row finds the list row showing OTHER, and clicking its radio button selects that
        // server before save.
        Chat.row(screen, OTHER).findViewById(R.id.rb_server).performClick();
        screen.findViewById(R.id.server_save).performClick();
        // Save raises a restart confirmation, and Infra.until polls until a dialog is the latest
        // one instead of reading it at once.
        AlertDialog restart = Infra.until(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The restart is started from the application, so the intent is read from the
        // application's shadow and not the screen's.
        Intent next = Infra.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        for (ServerConfigBean server : ServerConfigHelper.getServerListByCache(app)) {
            // For each cached server, isCheck must equal whether its address is OTHER, so the old
            // server must have been unchecked; the address serves as the assertion message.
            assertEquals(server.getAddress(), OTHER.equals(server.getAddress()), server.isCheck());
        }
        // A configuration request against the new host shows that the app really switched, not
        // just that the stored flag changed.
        assertTrue(StubServer.get().requests().stream().anyMatch(r -> r.path.endsWith("im.example/api/configuration/all")));
    }
}
