package cn.rongcloud.rce.kit.ui.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import cn.rongcloud.common.Const;
import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallActivity;

import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class CallOpeningActivityTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Chat.signIn("zhaoliu");
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    private static Map<String, Object> conferences() {
        return Infra.map(Infra.data("chatmore"), "conferences");
    }

    @Test
    public void aPhoneConferenceStartedFromAContactCallsBothPhonesAndEndsOnHangUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // What the contact detail's multi-party call button starts.
        ArrayList<String> members = new ArrayList<>();
        members.add("zhangsan");
        Intent intent = new Intent("cn.rongcloud.rce.kit.ui.call.CallOpeningActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(Const.FROM_WHERE, Const.FROM_CONVERSATION)
                .putStringArrayListExtra(Const.ADD_MEMBERS, members);
        Activity opening = AppHost.start(intent);
        assertTrue(opening instanceof CallOpeningActivity);

        opening.findViewById(R.id.iv_conference_call).performClick();
        Activity call = Infra.until(() -> {
            AppHost.settle(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next == null ? null : AppHost.start(next);
        });
        assertTrue(call instanceof ConferenceCallActivity);
        Map<String, Object> conference = Infra.map(Infra.until(() -> conferences().size() == 1 ? conferences().values().iterator().next() : null));
        assertEquals("zhaoliu", conference.get("initiator"));
        List<Object> parties = Infra.list(conference.get("participants"));
        assertEquals("zhaoliu", Infra.map(parties.get(0)).get("id"));
        assertEquals("zhangsan", Infra.map(parties.get(1)).get("id"));

        call.findViewById(R.id.rce_conference_hangup).performClick();
        assertTrue(Infra.until(() -> conferences().isEmpty()));
    }

    @Test
    public void aVoiceCallNeedsOnlyTheMicrophoneAndAVideoCallAlsoAsksForTheCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ArrayList<String> members = new ArrayList<>(List.of("zhangsan"));
        Activity opening = AppHost.start(new Intent("cn.rongcloud.rce.kit.ui.call.CallOpeningActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(Const.FROM_WHERE, Const.FROM_CONVERSATION)
                .putStringArrayListExtra(Const.ADD_MEMBERS, members));

        opening.findViewById(R.id.iv_voip_audio).performClick();
        assertNull(shadowOf(opening).getLastRequestedPermission());
        opening.findViewById(R.id.iv_voip_video).performClick();
        assertTrue(List.of(shadowOf(opening).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
    }
}
