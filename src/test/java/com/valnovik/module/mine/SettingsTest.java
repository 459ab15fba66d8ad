package com.valnovik.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.AppCommService;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.hwmeeting.Meetings;
import com.valnovik.infra.Infra;
import com.valnovik.module.mine.ui.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/**
 * Settings as the Me tab opens them: password, notifications, about; logging out through the app's
 * logout-all (/main/AppCommServiceImpl),
 * with its warning when a meeting or call is on, and clearing the cache through the cache API
 * (/main/AppCacheServiceImpl).
 */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServer.get().reset();
        Me.signIn("zhangsan");
    }

    private static Activity settings() {
        Activity tab = Me.meTab();
        Me.click(tab, R.id.iv_setting);
        return Me.started();
    }

    /** Taps logout and gives the warning the dialog shows. */
    private static String askLogout(Activity settings) {
        Me.click(settings, R.id.tv_logout);
        FragmentManager fragments = ((FragmentActivity) settings).getSupportFragmentManager();
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag("BottomConfirmDialogLogout");
        return ((TextView) dialog.getDialog().findViewById(com.valnovik.base.R.id.tv_tip)).getText().toString();
    }

    @Test
    public void itemsOpenThePasswordNotificationsAndAboutAndLogoutEndsEverySession() {
        Me.mainScreenInMeetings();
        Activity settings = settings();
        Me.click(settings, R.id.tv_update_pwd);
        assertEquals("com.valnovik.module.login.ui.VerifyPwdFragment", shadowOf(app).getNextStartedActivity().getStringExtra("frag"));
        Me.click(settings, R.id.tv_notification);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        Me.click(settings, R.id.rl_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        assertEquals("确定退出登录？", askLogout(settings));
        Me.confirm(((FragmentActivity) settings).getSupportFragmentManager(), "BottomConfirmDialogLogout");

        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.valnovik.module.login.ui.LoginActivity", login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("logout", false));
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
        assertNull(LocalStoreUtils.getCurrentAccount());
        assertFalse(Meetings.service().getLogin());
        Infra.until(() -> Infra.map(Infra.data("infra"), "sessions").containsValue("zhangsan") ? null : true);
    }

    @Test
    public void theLogoutApiAnswersItsCallerOnceTheSessionHasEnded() {
        Boolean[] done = {null};
        ((AppCommService) ARouter.getInstance().build("/main/AppCommServiceImpl").navigation()).logout((ok, msg, data) -> done[0] = ok);
        assertEquals(Boolean.TRUE, done[0]);
        assertNull(LocalStoreUtils.getCurrentAccount());
    }

    @Test
    public void logoutWarnsOfACallOrAMeetingInProgress() {
        Me.mainScreenInMeetings();
        Activity settings = settings();
        Meetings.service().startCall(app, true, "wangwu", "王五");
        Infra.until(() -> Meetings.service().getUserCallIdleStatus() ? true : null);
        assertEquals("当前正在通话中，退出登录将结束通话，确定退出？", askLogout(settings));
    }

    @Test
    public void logoutWarnsOfAMeetingInProgress() {
        Me.mainScreenInMeetings();
        Activity settings = settings();
        // the meeting home lists the meetings, which gives the gateway's their ids
        Meetings.meetingHome().findViewById(com.valnovik.hwmeeting.R.id.imgBtn_close).performClick();
        Meetings.service().joinMeeting(app, (String) Meetings.booked("项目周例会").get("conferenceID"), "", "", true, true);
        Infra.until(() -> Meetings.service().getUserMeetingIdleStatus() ? true : null);
        assertEquals("当前正在会议中，退出登录将离开会议，确定退出？", askLogout(settings));
    }

    @Test
    public void clearingTheCacheEmptiesTheKitAndSubAppCaches() throws Exception {
        File page = new File(app.getCacheDir(), "page.html");
        Files.write(page.toPath(), new byte[1 << 20]);
        File subApp = new File(app.getFilesDir().getParent() + com.valnovik.module.home.subapp.SubAppConfig.RESROURCE_ADDRESS, "app/index.html");
        subApp.getParentFile().mkdirs();
        Files.write(subApp.toPath(), new byte[4 << 20]);
        Activity settings = settings();
        TextView size = settings.findViewById(R.id.tv_cache_size);
        // the kit's caches, not the sub-apps'
        assertEquals("1.00MB", size.getText().toString());

        Me.click(settings, R.id.rl_clear_cache_container);
        Me.confirm(((FragmentActivity) settings).getSupportFragmentManager(), "BottomConfirmDialog");
        assertEquals("清除缓存成功", Me.toast());
        assertEquals("0", size.getText().toString());
        assertFalse(page.exists());
        assertFalse(subApp.exists());
    }
}
