package cn.rongcloud.rce.kit.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.search.SearchBarView;

import com.valnovik.easy.AppHost;
import com.valnovik.module.main.ui.search.Searcher;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/**
 * The group member search (/rceKit/SearchGroupMemberActivity), opened from the group chat's settings
 * (its member list's search bar): a member found by name opens the member's detail.
 */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class SearchGroupMemberActivityTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Chat.signIn("zhangsan");
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    @Test
    public void aMemberFoundByNameOpensTheMembersDetail() {
        Activity settings = Chat.details(Chat.groupChat(Chat.chatsTab(), "项目协作群"));
        settings.findViewById(R.id.moreGroupMember).performClick();
        Activity members = Chat.started();
        // the group's member list, which the search is opened from, has loaded the members
        Searcher.shows(members, "李四");
        members.findViewById(R.id.tv_search).performClick();
        Activity search = Searcher.started();
        SearchBarView bar = search.findViewById(R.id.search_bar);

        bar.getEditText().setText("李");
        Searcher.shows(search, "李四");
        assertFalse(AppHost.texts(search).contains("王五"));

        Searcher.tap(search, "李四");
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(StaffDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("lisi", detail.getStringExtra(Const.USER_ID));
    }
}
