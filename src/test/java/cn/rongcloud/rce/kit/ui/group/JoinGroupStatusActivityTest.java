package cn.rongcloud.rce.kit.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import cn.rongcloud.rce.kit.R;

import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class JoinGroupStatusActivityTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Login.signIn("zhaoliu");
    }

    @Test
    public void aJoinLinkSharedByTheManagerJoinsTheGroup() {
        Activity activity = AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("rce://group/join?groupId=g1&sharerId=zhangsan")));
        assertTrue(activity instanceof JoinGroupStatusActivity);
        Button button = activity.findViewById(R.id.rce_join_status);
        Infra.until(() -> button.isEnabled() ? true : null);
        assertEquals(activity.getString(R.string.rce_join_the_group), button.getText().toString());

        button.performClick();
        Infra.until(() -> activity.isFinishing() ? true : null);
        Map<String, Object> group = Infra.map(Infra.list(Infra.data("infra").get("groups")).get(0));
        assertTrue(((List<?>) group.get("members")).contains("zhaoliu"));
        assertEquals(JoinGroupStatusActivity.JOIN_SUCCESS, shadowOf(activity).getResultCode());
    }

    @Test
    public void aJoinAfterTheGroupTurnedOnApprovalIsAnApplication() {
        // every member may share the link; 李四 shares it
        Map<String, Object> group = Infra.map(Infra.list(Infra.data("infra").get("groups")).get(0));
        group.put("invite_member", 7);
        Activity activity = AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("rce://group/join?groupId=g1&sharerId=lisi")));
        Button button = activity.findViewById(R.id.rce_join_status);
        Infra.until(() -> button.isEnabled() ? true : null);
        assertEquals(activity.getString(R.string.rce_join_the_group), button.getText().toString());

        // meanwhile the manager has turned on join approval
        group.put("join_verify", 1);
        button.performClick();
        Infra.until(() -> button.isEnabled() ? null : true);
        assertEquals(activity.getString(R.string.rce_join_group_applied), button.getText().toString());
        assertFalse(activity.isFinishing());
        assertFalse(((List<?>) group.get("members")).contains("zhaoliu"));
    }
}
