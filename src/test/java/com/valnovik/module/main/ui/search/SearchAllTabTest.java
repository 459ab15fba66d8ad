package com.valnovik.module.main.ui.search;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Observer;

import com.valnovik.easy.AppHost;
import com.valnovik.module.main.ui.search.bean.SearchCategoryBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMoreBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;
import com.valnovik.module.main.ui.search.viewmodel.SearchResultTabViewModel;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * The All tab of the search center (SearchResultTabViewModel.searchAll): each category that found
 * something under its header, at most three rows of it (the header then offers more), the further
 * searches last; the compact search of the contact screens leaves out conversations, favorites,
 * functions and the further searches.
 */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class SearchAllTabTest {

    private final SearchResultTabViewModel viewModel = new SearchResultTabViewModel(RuntimeEnvironment.getApplication());
    private final AtomicReference<List<SearchResultMultiBean>> all = new AtomicReference<>();
    private final Observer<List<SearchResultMultiBean>> observer = all::set;

    @Before
    public void setUp() {
        StubServer.get().reset();
        Searcher.signIn("zhangsan", "zhangsan");
        viewModel.searchAllResults.observeForever(observer);
    }

    @After
    public void tearDown() {
        viewModel.searchAllResults.removeObserver(observer);
        RongIMClient.getInstance().logout();
    }

    /** The rows once every search has answered: a header as its name (+ when it offers more), a row as its kind. */
    private List<String> rows(int expected) {
        Searcher.until(() -> all.get() != null && all.get().size() >= expected ? true : null);
        AppHost.settle(1000);
        List<String> rows = new ArrayList<>();
        for (SearchResultMultiBean bean : all.get()) {
            if (bean.item instanceof SearchCategoryBean) {
                SearchCategoryBean category = (SearchCategoryBean) bean.item;
                rows.add(category.categoryName + (category.showMore ? "+" : ""));
            } else if (bean.item instanceof SearchResultMoreBean) {
                rows.add(((SearchResultMoreBean) bean.item).subAppId);
            } else {
                rows.add(bean.item instanceof String ? (String) bean.item : bean.item.getClass().getSimpleName());
            }
        }
        return rows;
    }

    @Test
    public void eachCategoryShowsUnderItsHeaderAtMostThreeRows() {
        for (String staff : new String[]{"lisi", "wangwu", "zhaoliu", "sunqi"}) {
            Searcher.message(ConversationType.PRIVATE, staff, staff, "预算表请看");
        }
        Searcher.favorite(TextMessage.obtain("预算评审纪要"));

        viewModel.searchAll("预算", false);
        assertEquals(List.of("消息+", "SearchResultConversationBean", "SearchResultConversationBean", "SearchResultConversationBean",
                "收藏", "SearchResultFavoriteBean", "在更多分类中搜索", "QueryCloudDisk", "QueryProcess"), rows(9));
    }

    @Test
    public void theCompactSearchKeepsToTheOrganization() {
        Searcher.message(ConversationType.GROUP, "g1", "lisi", "信息安全检查");

        viewModel.searchAll("信息", true);
        assertEquals(List.of("单位", "ContactsSearchBean", "群组", "SearchGroupInfo"), rows(4));
    }
}
