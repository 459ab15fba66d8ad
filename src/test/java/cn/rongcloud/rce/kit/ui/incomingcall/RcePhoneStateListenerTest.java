package cn.rongcloud.rce.kit.ui.incomingcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;
import com.valnovik.module.contacts.SignIn;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** Caller ID: the listener the app registers at start shows a ringing colleague's card over other apps. */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class RcePhoneStateListenerTest {

    private ShadowTelephonyManager phone;

    @Before
    public void setUp() {
        StubServer.get().reset();
        // Signed in on the login screen, whose loading screen loads the organization.
        SignIn.rce("zhangsan");
        phone = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    /** The windows over other apps (not the app's own screens). */
    private static List<View> windows() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().stream()
                .filter(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                .collect(Collectors.toList());
    }

    /** Waits until the lookups asked before this one are answered (they run in order on one worker). */
    private static void lookedUp() {
        AtomicReference<StaffInfo> done = new AtomicReference<>();
        UserTask.getInstance().getStaffInfoByPhoneNumber("13800000001", new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                done.set(staffInfo);
            }
        });
        Infra.until(done::get);
        AppHost.settle(100);
    }

    @Test
    public void aRingingColleagueShowsTheirCardUntilTheCallEnds() {
        ShadowSettings.setCanDrawOverlays(true);
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000002");
        View card = Infra.until(() -> windows().size() == 1 ? windows().get(0) : null);
        List<String> texts = AppHost.texts(card);
        assertTrue(texts.toString(), texts.contains("李四"));
        assertTrue(texts.toString(), texts.contains("高级工程师"));

        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(0, windows().size());
    }

    @Test
    public void noCardForAnUnknownNumberNorWithoutTheOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(true);
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "13900000009");
        lookedUp();
        assertEquals(0, windows().size());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);

        ShadowSettings.setCanDrawOverlays(false);
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000002");
        lookedUp();
        assertEquals(0, windows().size());
    }
}
