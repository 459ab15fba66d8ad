package cn.rongcloud.rce.kit.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;
import com.valnovik.module.main.ui.MainActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.widget.LoadingProgressView;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.UserTask;
import io.rong.imlib.RongIMClient;
import stubserver.StubServer;

/** The loading screen that a login on the login screen opens: the organization and lists, then the IM and the main screen. */
@RunWith(AppTestRunner.class)
public class LoadingDataActivityTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
    }

    /** Signs in on the login screen; gives the loading screen that the login opens. */
    private static Intent loadingAfterLogin() {
        Login.submit("lisi");
        Intent loading = Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(LoadingDataActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals("login", loading.getStringExtra("from"));
        return loading;
    }

    @Test
    public void theOrganizationIsStoredThenTheImIsConnected() {
        Activity loading = AppHost.start(loadingAfterLogin());
        LoadingProgressView progress = loading.findViewById(R.id.rce_loading_progress_view);

        Infra.until(() -> progress.getProgress() == 100);
        Intent main = Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MainActivity2.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("fromLogin", false));
        assertTrue(LocalStoreUtils.containSyncOrgAccount("lisi"));
        assertEquals("王五", Infra.value(UserTask.getInstance().getStaffInfoFromCache("wangwu")).getName());
        Infra.until(() -> "lisi".equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    /** lisi's friend request to zhangsan was accepted earlier: both lists are answered and the friend is kept. */
    @Test
    public void aFriendAcceptedEarlierIsKept() {
        Infra.map(Infra.list(Infra.data("contacts").get("friendRequests")).get(0)).put("status", 3);

        Login.signIn("lisi");

        assertEquals(Collections.singletonList("zhangsan"), FriendTask.getInstance().getFriendIdList());
        assertTrue(Infra.keptErrors().toString(), Infra.keptErrors().stream().noneMatch(e -> e.contains("friends")));
    }

    @Test
    public void aSecondSignInOfTheSameUserOnThisDeviceAlsoEndsOnTheMainScreen() {
        Login.signIn("lisi");
        // signed out (caches cleared) and in again on this device
        assertEquals(MainActivity2.class.getName(), Login.signIn("lisi").getComponent().getClassName());
    }

    @Test
    public void anOrganizationThatWillNotLoadIsTriedAgainUntilItLoads() {
        Intent next = loadingAfterLogin();
        // the enterprise-IM server can't make the organization package
        Object companies = Infra.data("infra").remove("companies");
        AppHost.start(next);
        for (int attempt = 0; attempt < 2; attempt++) {
            AlertDialog dialog = Infra.until(() -> {
                AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() ? d : null;
            });
            assertEquals("初始化失败，请重试！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            if (attempt == 1) {
                // and can again
                Infra.data("infra").put("companies", companies);
            }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.settle(200);
        }
        Intent main = Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MainActivity2.class.getName(), main.getComponent().getClassName());
        assertTrue(LocalStoreUtils.containSyncOrgAccount("lisi"));
    }
}
