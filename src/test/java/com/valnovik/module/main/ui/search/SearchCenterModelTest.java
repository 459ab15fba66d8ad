package com.valnovik.module.main.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import com.valnovik.module.main.ui.search.bean.SearchResultConversationBean;
import com.valnovik.module.main.ui.search.bean.SearchResultFavoriteBean;
import com.valnovik.module.main.ui.search.bean.SearchResultFunctionBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMessageBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;
import com.valnovik.module.main.ui.search.model.SearchCenterModel;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/**
 * The searches the search center's tabs run (SearchCenterModel): staff by name or mobile, positions
 * and their staff, functions, conversations and the messages of one, favorites.
 */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class SearchCenterModelTest {

    private final SearchCenterModel model = SearchCenterModel.getInstance();

    @Before
    public void setUp() {
        StubServer.get().reset();
        Searcher.signIn("zhangsan", "zhangsan");
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    @Test
    public void staffAreFoundByNameAndByMobile() {
        List<SearchStaffInfo> byName = Searcher.value(model.searchStaffInfo("李", false));
        assertEquals(List.of("李四"), names(byName));
        assertEquals(0, byName.get(0).getNameMatchStart());

        assertEquals(List.of("王五"), names(Searcher.value(model.searchStaffInfo("13800000003", false))));
    }

    @Test
    public void positionsAreFoundWithTheirStaff() {
        List<SearchStaffInfo> positions = Searcher.value(model.searchPosition("工程师"));
        assertEquals(List.of("高级工程师", "工程师"), names(positions));
        assertEquals(1, positions.get(0).getCount());

        assertEquals(List.of("王五"), names(Searcher.value(model.getPositionStaffInfo("工程师"))));
    }

    @Test
    public void functionsAreFoundByName() {
        List<SearchResultFunctionBean> functions = Searcher.value(model.searchFunction("审批"));
        assertTrue(functions.stream().map(f -> f.workbenchList.name).collect(Collectors.toList()).contains("移动审批"));
        assertTrue(functions.stream().allMatch(f -> f.workbenchList.name.contains("审批")));
    }

    @Test
    public void conversationsAreFoundByTheirMessagesAndNamed() {
        Searcher.message(ConversationType.PRIVATE, "lisi", "lisi", "预算评审材料已发");
        Searcher.message(ConversationType.GROUP, "g1", "wangwu", "明天预算评审");
        Searcher.message(ConversationType.GROUP, "g1", "lisi", "预算好了");
        Searcher.message(ConversationType.GROUP, "g2", "lisi", "周报");

        List<SearchResultConversationBean> found = Searcher.value(model.searchConversation("预算"));
        assertEquals(List.of("李四 1", "项目协作群 2"),
                found.stream().map(c -> c.name + " " + c.matchCount).sorted().collect(Collectors.toList()));
    }

    @Test
    public void aConversationEndingInALinkIsFoundWithTheLinkMark() {
        Searcher.message(ConversationType.PRIVATE, "lisi", "lisi", RichContentMessage.obtain("预算表", "三季度", null));

        List<SearchResultConversationBean> found = Searcher.value(model.searchConversation("预算"));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.valnovik.module.main.R.string.rce_search_rich_content_prefix)
                + "预算表 三季度", found.get(0).matchStr);
    }

    @Test
    public void theMessagesOfOneConversationCarryTheirSenders() {
        Searcher.message(ConversationType.GROUP, "g1", "wangwu", "明天预算评审");
        Searcher.message(ConversationType.GROUP, "g1", "lisi", "预算好了");
        Searcher.message(ConversationType.PRIVATE, "lisi", "lisi", "预算评审材料已发");

        List<SearchResultMessageBean> found = Searcher.value(model.searchMessage("预算", "g1", ConversationType.GROUP));
        assertEquals(List.of("李四: 预算好了", "王五: 明天预算评审"),
                found.stream().map(m -> m.senderName + ": " + m.messageContent).collect(Collectors.toList()));
    }

    @Test
    public void favoritesAreFoundAmongTextsFilesAndPlacesOnly() {
        Searcher.favorite(TextMessage.obtain("预算评审纪要"), RichContentMessage.obtain("预算表截图", "三季度", null));

        List<SearchResultMultiBean> found = Searcher.value(model.searchFavorite("预算"));
        assertEquals(1, found.size());
        assertEquals("预算评审纪要", ((SearchResultFavoriteBean) found.get(0).item).getFavoritesInfo().getSearchContent());
    }

    private static List<String> names(List<SearchStaffInfo> staff) {
        return staff.stream().map(SearchStaffInfo::getName).collect(Collectors.toList());
    }
}
