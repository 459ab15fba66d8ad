package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.InviteFriendActivity;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.UserBigPortraitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.StubServer;

/** What a user's detail page opens: the big portrait and the friend invitation. */
@RunWith(AppTestRunner.class)
public class RceUserTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        SignIn.rce("zhangsan");
        Screens.forgetLastTap();
    }

    @Test
    public void theBigPortraitShowsAndATapClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserBigPortraitActivity.class);
        intent.putExtra(Const.PORTRAIT, "");
        Activity activity = AppHost.start(intent);
        ImageView portrait = activity.findViewById(R.id.user_portrait);
        Infra.until(() -> portrait.getDrawable());

        long now = SystemClock.uptimeMillis();
        portrait.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendsTheInvitationWithTheEditedMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class);
        intent.putExtra(Const.USER_ID, "u1003");
        Activity activity = AppHost.start(intent);
        EditText content = activity.findViewById(R.id.rce_edit_content);
        assertEquals("我是张三", content.getText().toString());
        content.setText("我是张三，项目组");

        Screens.tap(activity, "发送");

        Infra.until(() -> !Infra.list(Infra.data("contacts").get("friendRequests")).isEmpty());
        Map<String, Object> request = Infra.map(Infra.list(Infra.data("contacts").get("friendRequests")).get(0));
        assertEquals("u1001", request.get("from"));
        assertEquals("u1003", request.get("to"));
        assertEquals("我是张三，项目组", request.get("content"));
        assertNotNull(Screens.toast());
        assertEquals("好友申请已发送", Screens.toast());
        assertTrue(activity.isFinishing());
    }
}
