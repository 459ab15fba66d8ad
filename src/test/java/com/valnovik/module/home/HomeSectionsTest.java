package com.valnovik.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.home.ui.activity.DataBoardActivity;
import com.valnovik.module.home.ui.activity.FunctionEditActivity;
import com.valnovik.module.news.ui.MainNewsActivity;
import com.valnovik.module.web.event.RefreshEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** The sections of the Home tab, each shown alone by the layout list, and the screens they open. */
@RunWith(AppTestRunner.class)
public class HomeSectionsTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Home.signIn("zhangsan");
    }

    /** The Home tab with only these modules in its layout. */
    private static FragmentActivity home(String... modules) {
        Infra.map(Infra.list(Infra.data("home").get("homeConfigs")).get(0)).put("cards", new ArrayList<>(Arrays.asList(modules)));
        return Home.tab("/home/HomeFragment");
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The activity that the app starts next, once it has. */
    private static Intent next() {
        return Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The address that the web container started next opens. */
    private static Uri web() {
        return Uri.parse(((WebConfig) next().getSerializableExtra("WebConfig")).getUrl());
    }

    private static List<Object> myApps() {
        return Infra.list(Infra.map(Infra.data("home"), "navigation").get("apps"));
    }

    /** Clicks the first view under the group that takes clicks. */
    private static boolean clickFirst(View v) {
        if (v.hasOnClickListeners() && v.isShown()) {
            v.performClick();
            AppHost.settle(1000);
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickFirst(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    @Test
    public void dailyAppOpensTheTappedApp() {
        FragmentActivity tab = home("dailyApp");
        Home.tap(root(tab), "企业邮箱");
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("easymail://inbox", view.getDataString());
    }

    @Test
    public void myAppsAreSavedAndReadBack() {
        FragmentActivity tab = home("dailyApp");
        Home.tap(root(tab), "应用设置");
        Activity edit = Home.started();
        assertTrue(edit instanceof FunctionEditActivity);
        Home.tap(root(edit), "企业邮箱");
        Home.tap(root(edit), "费用报销");
        Home.tap(root(edit), "保存");
        Infra.until(edit::isFinishing);
        assertEquals(List.of("101", "102", "103", "104"), myApps());

        Infra.until(() -> AppHost.texts(tab).contains("费用报销"));
        assertFalse(AppHost.texts(tab).contains("企业邮箱"));
        Home.tap(root(tab), "应用设置");
        edit = Home.started();
        List<String> chosen = AppHost.texts(edit);
        assertEquals(chosen.toString(), List.of("公文处理", "会议室预定", "移动审批", "费用报销"),
                chosen.subList(chosen.indexOf("首页应用") + 1, chosen.indexOf("首页应用") + 5));
    }

    @Test
    public void theLastOfMyAppsCannotBeRemoved() {
        Infra.map(Infra.data("home"), "navigation").put("apps", new ArrayList<>(List.of("101")));
        FragmentActivity tab = home("dailyApp");
        Home.tap(root(tab), "应用设置");
        Activity edit = Home.started();
        Home.tap(root(edit), "公文处理");
        Home.tap(root(edit), "保存");
        Infra.until(edit::isFinishing);
        assertEquals(List.of("101"), myApps());
    }

    @Test
    public void topBannerOpensItsApp() {
        FragmentActivity tab = home("meeting");
        clickFirst(tab.findViewById(R.id.banner_home));
        Uri url = web();
        assertEquals("/document/index.html", url.getPath());
        assertEquals("101", url.getQueryParameter("workAppId"));
    }

    @Test
    public void healthBannerOpensItsApp() {
        FragmentActivity tab = home("healthEpidemicPrevention");
        clickFirst(tab.findViewById(R.id.fl_home_container));
        Uri url = web();
        assertEquals("/room/index.html", url.getPath());
        assertEquals("102", Uri.parse(url.getFragment().replaceFirst("^/book", "/")).getQueryParameter("workAppId"));
    }

    @Test
    public void leaderScheduleOpensTheEntrysDetail() {
        FragmentActivity tab = home("leader");
        assertTrue(AppHost.texts(tab).containsAll(List.of("经营分析会", "09:00-10:30", "安全生产检查")));
        Home.tap(root(tab), "安全生产检查");
        Uri url = web();
        assertEquals("/leader/detail.html", url.getPath());
        assertEquals("s2", url.getQueryParameter("id"));
        assertEquals("lisi", url.getQueryParameter("ld"));
        assertEquals("3101", url.getQueryParameter("userid"));

        // the schedule page's refresh event reloads today's schedule
        Infra.map(Infra.list(Infra.data("home").get("leaderSchedule")).get(0)).put("hdnr", "预算评审会");
        RxBus.getDefault().post(new RefreshEvent(RefreshEvent.Type.LEADER));
        Infra.until(() -> AppHost.texts(tab).contains("预算评审会"));
    }

    @Test
    public void toDoShowsTheCountAndOpensATask() {
        FragmentActivity tab = home("daiban");
        List<String> texts = AppHost.texts(tab);
        assertTrue(texts.toString(), texts.containsAll(List.of("2", "[OA]关于年度预算的请示", "[主数据]物料编码申请")));
        assertFalse(texts.contains("[OA]差旅申请"));
        // the tasks start under the title that carries the count
        assertTrue(tab.findViewById(R.id.banner_view_work).getTop() >= tab.findViewById(R.id.tv_work_name).getBottom());
        Home.tap(root(tab), "[主数据]物料编码申请");
        Uri url = web();
        assertEquals("/mdms/task.html", url.getPath());
        assertEquals("t2", url.getQueryParameter("taskid"));

        // a processed flow (the web page's event) reloads the tasks and their count
        Infra.map(Infra.list(Infra.data("home").get("tasks")).get(2)).put("TaskType", "todo");
        RxBus.getDefault().post(new RefreshEvent(RefreshEvent.Type.PROCESS));
        // the count and the list come by separate calls
        Infra.until(() -> AppHost.texts(tab).contains("3") && AppHost.texts(tab).contains("[OA]差旅申请"));
        assertTrue(AppHost.texts(tab).contains("[OA]差旅申请"));
    }

    /** The timer threads alive now. */
    private static Set<Thread> timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && t.isAlive())
                .collect(Collectors.toSet());
    }

    @Test
    public void theToDoSectionLeavesNoTimerThreadOnceTheScreenIsGone() throws InterruptedException {
        Set<Thread> before = timers();
        home("daiban");
        Set<Thread> started = timers();
        started.removeAll(before);
        assertFalse(started.isEmpty());
        AppHost.closeAll();
        for (Thread t : started) {
            t.join(1000);
            assertFalse(t.getName(), t.isAlive());
        }
    }

    @Test
    public void aToDoWithoutItsOwnPageOpensTheTaskDetailApp() {
        Infra.map(Infra.list(Infra.data("home").get("tasks")).get(1)).remove("mobileURL");
        FragmentActivity tab = home("daiban");
        Home.tap(root(tab), "[主数据]物料编码申请");
        Uri url = web();
        assertEquals("/approve/detail.html", url.getPath());
        assertEquals("t2", url.getQueryParameter("taskid"));
    }

    @Test
    public void newsNoticeAndViewpointListsOpenTheirDocuments() {
        FragmentActivity tab = home("news", "notice", "highLevelViewpoint");
        List<String> texts = AppHost.texts(tab);
        assertTrue(texts.toString(), texts.containsAll(List.of("置顶：年度工作会议召开", "关于端午节放假的通知", "文化活动：职工运动会")));
        Home.tap(root(tab), "关于端午节放假的通知");
        Uri url = web();
        assertEquals("/news/detail.html", url.getPath());
        assertEquals("1030", url.getQueryParameter("docid"));
        // a document with an outside link opens it instead
        Home.tap(root(tab), "行业动态");
        Home.tap(root(tab), "外部报道：行业观察");
        assertEquals("https://press.example/article/42", next().getDataString());
        Home.tap(root(tab), "更多");
        assertEquals(MainNewsActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void dataBoardShowsThePricesAndOpensTheBoard() {
        FragmentActivity tab = home("dashboard");
        List<String> texts = AppHost.texts(tab);
        assertTrue(texts.toString(), texts.containsAll(List.of("沪铜", "68520", "甲醇", "美元", "7.1053")));
        // the preview shows four rows, the board all of them
        assertFalse(texts.contains("PTA"));
        clickFirst(tab.findViewById(R.id.ll_detail));
        Activity board = Home.started();
        assertTrue(board instanceof DataBoardActivity);
        assertTrue(AppHost.texts(board).containsAll(List.of("沪铜", "PTA", "5860", "欧元")));
        Home.tap(root(board), "原油");
        LineChart oil = Infra.until(() -> {
            LineChart chart = board.findViewById(R.id.line_chart_oil);
            return chart != null && chart.getData() != null ? chart : null;
        });
        assertEquals("WTI", oil.getData().getDataSetByIndex(0).getLabel());
        assertEquals(3, oil.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals("BRENT", oil.getData().getDataSetByIndex(1).getLabel());
    }
}
