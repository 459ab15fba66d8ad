/*
 * Runs the post-login loading screen reached through its ARouter route. signedIn logs in to the
 * stub, hands the result to AuthTask and saves the account, as a login would. One test waits for
 * the progress to reach 100 and for MainActivity2 to start. It then checks the org sync flag, a
 * cached staff record and the IM user. The other clears the stub's sessions so loading fails,
 * answers three dialogs and expects LoginActivity with noTips set.
 */
package cn.rongcloud.rce.kit.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.http.business.bean.HxyPlusResult;
import com.valnovik.http.business.bean.LoginCombineBean;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.ui.LoginActivity;
import com.valnovik.module.main.ui.MainActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.widget.LoadingProgressView;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.UserTask;
import io.rong.imlib.RongIMClient;
import stubserver.StubServer;

/** The loading screen after a login (/rceKit/LoadingDataActivity): the organization and lists, then the IM. */
@RunWith(AppTestRunner.class)
public class LoadingDataActivityTest {

    @Before
    public void signedIn() {
        StubServer.get().reset();
        // One-element array that signIn fills with the key passed to loginWithInfo below.
        String[] usk = new String[1];
        HxyPlusResult<LoginCombineBean> result = Infra.signIn("lisi", usk);
        // The enterprise-IM part of the login result is passed on as JSON.
        AuthTask.getInstance().loginWithInfo("lisi", usk[0], JSON.toJSONString(result.data.rce.result));
        LocalStoreUtils.saveAccount("lisi");
    }

    private static Activity open(String from) {
        // The route starts the screen from the application, so the shadow application records the
        // intent; AppHost.start then creates it.
        ARouter.getInstance().build("/rceKit/LoadingDataActivity").withString("from", from).navigation();
        return AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theOrganizationIsStoredThenTheImIsConnected() {
        Activity loading = open("login");
        LoadingProgressView progress = loading.findViewById(R.id.rce_loading_progress_view);

        // Progress 100 marks loading as complete.
        Infra.until(() -> progress.getProgress() == 100);
        Intent main = Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MainActivity2.class.getName(), main.getComponent().getClassName());
        // The account is marked as having its organization synced.
        assertTrue(LocalStoreUtils.containSyncOrgAccount("lisi"));
        // A staff record from the organization is readable from the cache.
        assertEquals("王五", Infra.value(UserTask.getInstance().getStaffInfoFromCache("u1003")).getName());
        // The IM side connects as the signed-in staff, u1002.
        Infra.until(() -> "u1002".equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    @Test
    public void anOrganizationThatWillNotLoadIsTriedThriceThenTheUserLogsInAgain() {
        // the enterprise-IM server no longer knows the session
        Infra.map(Infra.data("infra"), "sessions").clear();
        // from is null here, unlike the login case above.
        open(null);
        for (int attempt = 0; attempt < 3; attempt++) {
            // Only a showing dialog counts, so one that was already dismissed is not picked up
            // again.
            AlertDialog dialog = Infra.until(() -> {
                AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() ? d : null;
            });
            String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            // Attempts 0 and 1 show the retry message; attempt 2 shows the message to log in
            // again.
            assertEquals(attempt < 2 ? "初始化失败，请重试！" : "初始化失败，请重新登录！", message);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the retry run before the next dialog is looked for.
            AppHost.settle(200);
        }
        Intent relogin = Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        // The login screen is started with noTips set to true.
        assertTrue(relogin.getBooleanExtra("noTips", false));
    }
}
