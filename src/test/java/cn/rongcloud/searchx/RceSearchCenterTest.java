package cn.rongcloud.searchx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.rongcloud.contact.R;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.ui.search.SearchCenterActivity2;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.search.SearchBarView;

import com.valnovik.easy.AppHost;
import com.valnovik.module.main.ui.MainActivity2;
import com.valnovik.module.main.ui.search.Searcher;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;

/**
 * The enterprise-IM search centres as the manifest declares them: searchx's module search with its
 * history, summary and "show more"; the kit's centre, which adds favorites; the favorites search
 * that the Me tab's favorites open.
 */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class RceSearchCenterTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Searcher.signIn("zhangsan", "zhangsan");
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    private static Activity open(Class<?> screen) {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static void type(Activity search, String keyword) {
        ((SearchBarView) search.findViewById(R.id.search_bar)).getEditText().setText(keyword);
    }

    /**
     * The keyword searched once in the search of a chat's messages, as the group chat's detail
     * opens it from the main screen's Chats tab; the app closed keeps the keyword in the history.
     */
    private static void searchedOnce(String keyword) {
        Searcher.message(ConversationType.GROUP, "g1", "wangwu", "周报");
        Chat.row(Chat.chatsTab(), "项目协作群").performClick();
        Chat.details(Chat.started()).findViewById(cn.rongcloud.rce.kit.R.id.itv_msg_search).performClick();
        Activity single = Searcher.started();
        type(single, keyword);
        AppHost.settle(1000);
        AppHost.closeAll();
    }

    @Test
    public void aKeywordOfTheHistoryFindsAStaffWhoseDetailOpens() {
        searchedOnce("李");
        Activity search = open(SearchCenterActivity.class);
        Searcher.shows(search, "李");
        Searcher.tap(search, "李");
        Searcher.shows(search, "李四");
        assertFalse(AppHost.texts(search).contains("王五"));

        Searcher.tap(search, "李四");
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(StaffDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("lisi", detail.getStringExtra(Const.USER_ID));
    }

    @Test
    public void aTurnOfTheScreenKeepsOneSearchWhoseResultsShow() {
        ActivityController<SearchCenterActivity> centre = Robolectric.buildActivity(SearchCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCenterActivity.class)).setup();
        AppHost.settle(500);
        RuntimeEnvironment.setQualifiers("+land");
        centre.recreate();
        AppHost.settle(500);
        Activity search = centre.get();
        type(search, "李");
        Searcher.shows(search, "李四");
        // the portal's categories give way to the results
        assertFalse(AppHost.texts(search).contains("联系人"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aModuleShowsItsNewestThreeThenAllOnShowMore() {
        for (String staff : new String[]{"lisi", "wangwu", "zhaoliu", "sunqi"}) {
            Searcher.message(ConversationType.PRIVATE, staff, staff, "预算表请看");
        }
        Activity search = open(SearchCenterActivity.class);
        type(search, "预算");
        Searcher.shows(search, "聊天记录 (4)");
        assertTrue(AppHost.texts(search).containsAll(List.of("孙七", "赵六", "王五")));
        assertFalse(AppHost.texts(search).contains("李四"));

        Searcher.tap(search, "查看更多聊天记录");
        Searcher.shows(search, "李四");
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void theKitCentreListsTheNewestFavoriteOnly() {
        Searcher.favorite(TextMessage.obtain("预算评审纪要"), TextMessage.obtain("预算表说明"));
        Activity search = open(SearchCenterActivity2.class);
        type(search, "预算");
        Searcher.shows(search, "收藏 (2)");
        assertTrue(AppHost.texts(search).contains("查看更多收藏"));
        assertFalse(AppHost.texts(search).contains("预算评审纪要"));
        Searcher.shows(search, "预算表说明");
    }

    @Test
    public void theFavoritesSearchOfTheMeTabFindsTextsFilesAndPlacesOnly() {
        Searcher.favorite(TextMessage.obtain("预算评审纪要"), RichContentMessage.obtain("预算表截图", "三季度", null));
        // the app opened again from the launcher, signed in: the main screen's Me tab
        MainActivity2 me = AppHost.followTo(AppHost.launch(), MainActivity2.class);
        me.findViewById(com.valnovik.module.main.R.id.tiiv_me).performClick();
        AppHost.settle(1000);
        Searcher.tap(me, "我的收藏");
        Activity favorites = Searcher.started();
        favorites.findViewById(cn.rongcloud.rce.kit.R.id.search_bar_collect).performClick();
        Activity search = Searcher.next(favorites);

        type(search, "预算");
        Searcher.shows(search, "预算评审纪要");
        assertTrue(AppHost.texts(search).stream().noneMatch(t -> t.contains("截图")));
    }
}
