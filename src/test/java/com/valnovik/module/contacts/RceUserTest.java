package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.InviteFriendActivity;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.UserBigPortraitActivity;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.contact.VisitorDetailFragment;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** A user's detail page (company info, a visitor's page, friend request) and what it opens: the big portrait and the friend invitation. */
@RunWith(AppTestRunner.class)
public class RceUserTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        SignIn.rce("zhangsan");
        Screens.forgetLastTap();
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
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
        intent.putExtra(Const.USER_ID, "wangwu");
        Activity activity = AppHost.start(intent);
        EditText content = activity.findViewById(R.id.rce_edit_content);
        assertEquals("我是张三", content.getText().toString());
        content.setText("我是张三，项目组");

        Screens.tap(activity, "发送");

        Infra.until(() -> Infra.list(Infra.data("contacts").get("friendRequests")).size() == 2);
        Map<String, Object> request = Infra.map(Infra.list(Infra.data("contacts").get("friendRequests")).get(1));
        assertEquals("zhangsan", request.get("from"));
        assertEquals("wangwu", request.get("to"));
        assertEquals("我是张三，项目组", request.get("content"));
        assertNotNull(Screens.toast());
        assertEquals("好友申请已发送", Screens.toast());
        assertTrue(activity.isFinishing());
    }

    private Activity detailOf(String staffId, boolean fromFriendRequests) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class);
        intent.putExtra(Const.USER_ID, staffId);
        intent.putExtra(Const.FROM_FRIEND, fromFriendRequests);
        return AppHost.start(intent);
    }

    @Test
    public void theDetailShowsTheStaffsDepartmentAndPostAndKeepsTheStar() {
        Activity detail = detailOf("wangwu", false);
        // The department row leads with the company name when the staff record carries one.
        Infra.until(() -> Screens.texts(detail).stream().anyMatch(t -> t.endsWith("运维处")));
        List<String> texts = Screens.texts(detail);
        assertTrue(texts.contains("王五"));
        assertTrue(texts.contains("工程师"));

        Screens.tap(detail, "关注");
        Infra.until(() -> Screens.texts(detail).contains("已关注"));
        assertTrue(Infra.list(Infra.map(Infra.data("infra"), "starContacts").get("zhangsan")).contains("wangwu"));
    }

    @Test
    public void theOwnDetailOffersNoChat() {
        Activity detail = detailOf("zhangsan", false);
        Infra.until(() -> Screens.texts(detail).stream().anyMatch(t -> t.endsWith("软件开发处")));
        assertFalse(Screens.texts(detail).contains("发消息"));
    }

    @Test
    public void aVisitorsDetailOffersTheFriendRequestThatReachesThem() {
        Activity detail = detailOf("qianba", false);
        Infra.until(() -> Screens.texts(detail).contains("加为好友"));
        assertTrue(((FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.detail_content) instanceof VisitorDetailFragment);
        assertTrue(Screens.texts(detail).contains("钱八"));
        assertFalse(Screens.texts(detail).contains("发消息"));

        Screens.tap(detail, "加为好友");
        Screens.tap(Screens.next(detail), "发送");

        Infra.until(() -> Infra.list(Infra.data("contacts").get("friendRequests")).size() == 2);
        assertEquals("qianba", Infra.map(Infra.list(Infra.data("contacts").get("friendRequests")).get(1)).get("to"));
    }

    @Test
    public void acceptsTheFriendRequestOpenedFromTheRequestList() {
        Activity detail = detailOf("lisi", true);
        Infra.until(() -> Screens.texts(detail).contains("我是李四"));

        Screens.tap(detail, "同意");

        Map<String, Object> request = Infra.map(Infra.list(Infra.data("contacts").get("friendRequests")).get(0));
        Infra.until(() -> Integer.valueOf(3).equals(request.get("status")));
        assertEquals("已同意好友申请", Screens.toast());
    }
}
