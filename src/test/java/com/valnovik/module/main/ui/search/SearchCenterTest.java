package com.valnovik.module.main.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.contactx.organization.OrganizationMemberActivity2;
import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.search.SearchBarView;

import com.valnovik.easy.AppHost;
import com.valnovik.module.main.R;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/**
 * The search center (/main/SearchCenterActivity) as the organization browser opens it: a keyword
 * fills the category tabs, a staff found opens the detail, the keyword stays in the history; a
 * category of the portal searches that category alone; the single search (/main/SearchSingleActivity)
 * of one chat's history.
 */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class SearchCenterTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Searcher.signIn("zhangsan", "zhangsan");
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    /** The search the organization browser's search bar opens. */
    private static Activity searchCenter() {
        OrganizationMemberActivity2.start(RuntimeEnvironment.getApplication(), "c1", true);
        Activity organization = Searcher.started();
        organization.findViewById(cn.rongcloud.contact.R.id.tv_search).performClick();
        return Searcher.started();
    }

    private static void type(View page, String keyword) {
        SearchBarView bar = page.findViewById(R.id.search_bar);
        bar.getEditText().setText(keyword);
    }

    @Test
    public void aKeywordFindsStaffAndIsKeptInTheHistory() {
        Activity search = searchCenter();
        type(search.getWindow().getDecorView(), "李");
        Searcher.shows(search, "李四");
        assertTrue(AppHost.texts(search).toString(), AppHost.texts(search).containsAll(List.of("综合", "人员", "单位", "群组", "职位")));
        assertFalse(AppHost.texts(search).contains("王五"));
        // the results cover the portal (its categories and history) underneath
        View results = (View) search.findViewById(R.id.smart_tab_layout).getParent();
        assertEquals(PixelFormat.OPAQUE, results.getBackground().getOpacity());

        Searcher.tap(search, "李四");
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StaffDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("lisi", detail.getStringExtra(Const.USER_ID));

        search.findViewById(R.id.tv_cancel).performClick();
        assertTrue(search.isFinishing());
        Activity again = searchCenter();
        Searcher.shows(again, "李");
    }

    @Test
    public void aCategoryOfThePortalSearchesItAlone() {
        Activity search = searchCenter();
        Searcher.tap(search, "群组");
        Fragment groups = ((FragmentActivity) search).getSupportFragmentManager().findFragmentByTag("SearchResultTabFragment-GROUP");
        type(groups.requireView(), "信息");
        Searcher.shows(search, "信息技术部");
        // the group of that name, not the department
        assertEquals(1, AppHost.texts(search).stream().filter("信息技术部"::equals).count());
    }

    @Test
    public void theChatHistorySearchKeepsToItsConversation() {
        Searcher.message(ConversationType.GROUP, "g1", "wangwu", "明天预算评审");
        Searcher.message(ConversationType.PRIVATE, "lisi", "lisi", "预算材料已发");
        // as the group chat's detail opens it, from the main screen's Chats tab
        Chat.row(Chat.chatsTab(), "项目协作群").performClick();
        Chat.details(Chat.started()).findViewById(cn.rongcloud.rce.kit.R.id.itv_msg_search).performClick();
        Activity single = Searcher.started();
        type(single.getWindow().getDecorView(), "预算");
        Searcher.shows(single, "王五");
        assertTrue(AppHost.texts(single).toString(), AppHost.texts(single).contains("明天预算评审"));
        assertFalse(AppHost.texts(single).contains("预算材料已发"));
    }
}
