package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.search.SearchFriendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Finding a user by mobile or account: the search prompt, the found user or the no-result tip, and the user's detail. */
@RunWith(AppTestRunner.class)
public class SearchFriendTest {

    private Activity activity;

    @Before
    public void setUp() {
        StubServer.get().reset();
        SignIn.rce("zhangsan");
        Screens.forgetLastTap();
        activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SearchFriendActivity.class));
    }

    /** Types the keyword, presses the search key and taps the prompt it brings. */
    private void search(String keyword) {
        EditText input = activity.findViewById(R.id.et_search);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle(500);
        AppHost.tap(activity, "搜索：" + keyword);
    }

    @Test
    public void findsAUserByMobileAndOpensTheirDetail() {
        search("13800000002");
        Infra.until(() -> !AppHost.showing(activity.getWindow().getDecorView(), "李四").isEmpty());

        AppHost.tap(activity, "李四");
        StaffDetailActivity detail = AppHost.followTo(activity, StaffDetailActivity.class);
        assertEquals("lisi", detail.getIntent().getStringExtra(Const.USER_ID));
        Infra.until(() -> AppHost.texts(detail).contains("李四"));
    }

    @Test
    public void findsByAccountWhenNoMobileMatchesAndTellsOfAnUnknownUser() {
        search("wangwu");
        Infra.until(() -> !AppHost.showing(activity.getWindow().getDecorView(), "王五").isEmpty());

        search("nobody");
        Infra.until(() -> AppHost.texts(activity).contains("该用户不存在"));
        assertFalse(AppHost.texts(activity).contains("王五"));
    }
}
