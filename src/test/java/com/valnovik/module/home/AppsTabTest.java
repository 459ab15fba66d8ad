package com.valnovik.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** The Apps tab (/work/Work): recommended apps, the ones used last, and all apps by group. */
@RunWith(AppTestRunner.class)
public class AppsTabTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Home.signIn("zhangsan");
    }

    private static Intent next() {
        return Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static View section(FragmentActivity tab, int id) {
        return tab.findViewById(id);
    }

    @Test
    public void allAppsAreGroupedAndOpenWhenTapped() {
        FragmentActivity tab = Home.tab("/work/Work");
        List<String> all = Home.texts(section(tab, R.id.rv_workbench_list));
        assertEquals(List.of("办公", "公文处理", "会议室预定", "移动审批", "费用报销", "工具", "企业邮箱", "差旅服务", "天气", "培训中心"), all);
        assertEquals(List.of("办公", "工具"), Home.texts(section(tab, R.id.function_tab_layout)));

        Home.tap(section(tab, R.id.rv_workbench_list), "会议室预定");
        Uri url = Uri.parse(((WebConfig) next().getSerializableExtra("WebConfig")).getUrl());
        assertEquals("/room/index.html", url.getPath());
    }

    @Test
    public void recommendedAreTheTaggedAppsAndCommonTheOnesUsedLast() {
        FragmentActivity tab = Home.tab("/work/Work");
        View recommended = section(tab, R.id.fragment_function_recommend);
        View common = section(tab, R.id.fragment_function_common);
        assertEquals(List.of("公文处理", "会议室预定", "移动审批", "企业邮箱"), Home.texts(recommended).subList(1, 5));
        assertTrue(AppHost.whole(AppHost.showing(recommended, "公文处理").get(0)));
        assertTrue(Home.texts(common).contains("暂无常用应用"));

        Home.tap(recommended, "企业邮箱");
        assertEquals("easymail://inbox", next().getDataString());
        Home.tap(section(tab, R.id.rv_workbench_list), "天气");
        next();
        AppHost.settle(500);
        List<String> used = Home.texts(common);
        assertEquals(used.toString(), List.of("天气", "企业邮箱"), used.subList(1, 3));

        // an app used before is looked up by its name and opened
        Home.tap(common, "企业邮箱");
        assertEquals("easymail://inbox", next().getDataString());
    }

    @Test
    public void anAppWithATipShowsItAndOpensNothing() {
        FragmentActivity tab = Home.tab("/work/Work");
        Home.tap(section(tab, R.id.rv_workbench_list), "培训中心");
        AppHost.settle(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(Home.texts(section(tab, R.id.fragment_function_common)).contains("培训中心"));
    }
}
