package com.valnovik.module.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.module.web.event.RefreshEvent;
import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.home.Home;
import com.valnovik.module.news.bean.NewsListBean;
import com.valnovik.module.news.ui.MainNewsActivity;
import com.valnovik.module.news.ui.NewsListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The News tab (/news/MainNewsFragment): channels, a channel's pages, the lists, the subscription editor. */
@RunWith(AppTestRunner.class)
public class NewsTabTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Home.signIn("zhangsan");
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static Intent next() {
        return Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Uri web() {
        return Uri.parse(((WebConfig) next().getSerializableExtra("WebConfig")).getUrl());
    }

    /** The list of the category's page, once it has loaded. */
    private static NewsListFragment list(FragmentActivity tab, String categoryId) {
        return Infra.until(() -> find(tab.getSupportFragmentManager().getFragments(), categoryId));
    }

    private static NewsListFragment find(List<Fragment> fragments, String categoryId) {
        for (Fragment f : fragments) {
            if (f instanceof NewsListFragment && categoryId.equals(f.requireArguments().getString("categoryId"))
                    && f.getView() != null && !items(f, R.id.recycler_view).isEmpty()) {
                return (NewsListFragment) f;
            }
            NewsListFragment child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), categoryId) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The subjects the list's recycler holds. */
    @SuppressWarnings("unchecked")
    private static List<String> items(Fragment list, int recycler) {
        List<String> subjects = new ArrayList<>();
        RecyclerView view = list.requireView().findViewById(recycler);
        for (NewsListBean bean : ((BaseQuickAdapter<NewsListBean, ?>) view.getAdapter()).getData()) {
            subjects.add(bean.docSubject);
        }
        return subjects;
    }

    @Test
    public void showsTheUsableChannelsInOrderAndAChannelsPages() {
        FragmentActivity tab = Home.tab("/news/MainNewsFragment");
        List<String> texts = AppHost.texts(tab);
        assertEquals(texts.toString(), List.of("最新", "新闻中心", "通知公告", "企业文化"), texts.subList(0, 4));
        assertFalse(texts.contains("已停用栏目"));
        // the newest tab lists every channel's documents, newest first
        assertEquals("置顶：年度工作会议召开", items(list(tab, "30001,30002,30009,30003"), R.id.recycler_view_top).get(0));

        Home.tap(root(tab), "新闻中心");
        texts = AppHost.texts(tab);
        assertTrue(texts.toString(), texts.containsAll(List.of("集团要闻", "行业动态")));
        assertFalse(texts.contains("历史资料"));
        assertEquals("行业动态：市场周报", items(list(tab, "30002"), R.id.recycler_view).get(0));
    }

    @Test
    public void cachedChannelsShowUntilTheNetworkAnswersAndAReloadReplacesThem() {
        LocalStoreUtils.saveSubscribeTab("[{\"title\":\"旧栏目\",\"order\":1,\"usable\":1,\"categoryIds\":\"30003\",\"elements\":[]}]");
        Map<String, Object> news = Infra.data("news");
        Object channels = news.remove("subscribes");
        FragmentActivity tab = Home.tab("/news/MainNewsFragment");
        List<String> texts = AppHost.texts(tab);
        assertTrue(texts.toString(), texts.contains("旧栏目"));

        news.put("subscribes", channels);
        RxBus.getDefault().post(new RefreshEvent(RefreshEvent.Type.SUBSCRIBE_COLUMN));
        Infra.until(() -> AppHost.texts(tab).contains("新闻中心"));
        assertFalse(AppHost.texts(tab).contains("旧栏目"));
        assertTrue(LocalStoreUtils.getSubscribeTab().contains("新闻中心"));
    }

    @Test
    public void listShowsPinnedFirstThenPagesOnLoadMore() {
        // the pinned document is older than most: it still comes first
        for (Object o : Infra.list(Infra.data("news").get("docs"))) {
            Map<String, Object> doc = Infra.map(o);
            if ("1026".equals(doc.get("id"))) doc.put("doccreatedate", "2024-05-10");
        }
        FragmentActivity tab = Home.tab("/news/MainNewsFragment");
        Home.tap(root(tab), "新闻中心");
        NewsListFragment list = list(tab, "30001");
        assertEquals(List.of("置顶：年度工作会议召开"), items(list, R.id.recycler_view_top));
        List<String> first = items(list, R.id.recycler_view);
        assertEquals(19, first.size());
        assertEquals("集团要闻第1期", first.get(0));
        assertFalse(first.contains("置顶：年度工作会议召开"));

        SmartRefreshLayout refresh = list.requireView().findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        Infra.until(() -> items(list, R.id.recycler_view).size() > 19);
        List<String> all = items(list, R.id.recycler_view);
        assertEquals(25, all.size());
        assertEquals("集团要闻第25期", all.get(24));
        // a short page ends the paging
        AppHost.settle(2000);
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void itemsOpenTheirDetailOrTheirOutsideLink() {
        FragmentActivity tab = Home.tab("/news/MainNewsFragment");
        Home.tap(root(tab), "新闻中心");
        list(tab, "30001");
        Home.tap(root(tab), "集团要闻第1期");
        Uri url = web();
        assertEquals("/news/detail.html", url.getPath());
        assertEquals("1001", url.getQueryParameter("docid"));
        assertEquals("3101", url.getQueryParameter("userId"));

        Home.tap(root(tab), "行业动态");
        list(tab, "30002");
        Home.tap(root(tab), "外部报道：行业观察");
        assertEquals("https://press.example/article/42", next().getDataString());
    }

    @Test
    public void editButtonOpensTheSubscriptionEditor() {
        FragmentActivity tab = Home.tab("/news/MainNewsFragment");
        tab.findViewById(R.id.iv_edit_subscribe).performClick();
        Uri url = web();
        assertEquals("/news/subscribe.html", url.getPath());
        assertEquals("3101", url.getQueryParameter("userId"));
    }

    @Test
    public void newsScreenHostsTheNewsTab() {
        FragmentActivity home = Home.tab("/home/HomeFragment");
        Home.tap((View) AppHost.showing(root(home), "新闻中心").get(0).getParent(), "更多");
        Activity screen = Home.started();
        assertTrue(screen instanceof MainNewsActivity);
        Infra.until(() -> AppHost.texts(screen).contains("新闻中心"));
        assertTrue(AppHost.texts(screen).containsAll(List.of("最新", "通知公告", "企业文化")));
    }
}
