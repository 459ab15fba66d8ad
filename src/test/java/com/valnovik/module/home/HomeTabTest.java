package com.valnovik.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.common.util.SPUtil;
import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.module.home.ui.HomeFragment;
import com.valnovik.module.home.ui.activity.HomeEditLayoutActivity;
import com.valnovik.module.voice.ui.activity.VoiceActivity;
import com.valnovik.module.web.ui.FunctionsWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** The Home tab (/home/HomeFragment): its modules in the layout's order, the layout editor, the startup popups. */
@RunWith(AppTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Home.signIn("zhangsan");
    }

    /** The tags of the home's modules, in the order shown. */
    private static List<String> modules(FragmentActivity tab) {
        List<String> tags = new ArrayList<>();
        for (Fragment f : Home.fragment(tab, HomeFragment.class).getChildFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().getParent() == tab.findViewById(R.id.fl_home_container)) tags.add(f.getTag());
        }
        return tags;
    }

    private static List<Object> cards() {
        return Infra.list(Infra.map(Infra.list(Infra.data("home").get("homeConfigs")).get(0)).get("cards"));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The popup that shows once the app's requests are answered. */
    private static PopupWindow shown() {
        return Infra.until(() -> popup() != null && popup().isShowing() ? popup() : null);
    }

    @Test
    public void showsTheModulesOfTheLayoutListInItsOrder() {
        FragmentActivity tab = Home.tab("/home/HomeFragment");
        assertEquals(cards(), modules(tab));
        List<String> texts = AppHost.texts(tab);
        assertTrue(texts.toString(), texts.containsAll(List.of("公文处理", "待办", "领导日程", "新闻中心", "通知公告", "数据面板")));
    }

    @Test
    public void theLayoutSavedLastIsShownWhenTheServerFails() {
        LocalStoreUtils.saveHomeConfigs("[{\"config_id\":\"portal-1\",\"cards\":[{\"id\":\"meeting\",\"name\":\"会议\"},{\"id\":\"leader\",\"name\":\"领导日程\"}]}]");
        Infra.data("home").remove("homeConfigs");
        FragmentActivity tab = Home.tab("/home/HomeFragment");
        assertEquals(List.of("meeting", "leader"), modules(tab));
    }

    @Test
    public void pullToRefreshRebuildsTheModulesFromTheServersLayout() {
        FragmentActivity tab = Home.tab("/home/HomeFragment");
        cards().remove("daiban");
        cards().add(0, "meeting");
        SmartRefreshLayout refresh = tab.findViewById(R.id.smart_refresh_layout);
        refresh.autoRefresh();
        Infra.until(() -> modules(tab).equals(cards()));
        assertEquals(List.of("meeting", "dailyApp", "leader", "news", "notice", "dashboard"), modules(tab));
        // the rebuilt daily apps show the icons loaded before
        AppHost.settle(1000);
        for (String app : List.of("公文处理", "会议室预定", "移动审批", "企业邮箱")) {
            View item = (View) AppHost.showing(tab.getWindow().getDecorView(), app).get(0).getParent();
            assertNotNull(app, ((ImageView) ((ViewGroup) ((ViewGroup) item).getChildAt(0)).getChildAt(0)).getDrawable());
        }
    }

    @Test
    public void secondFloorOpensTheVoicePageAndClosesAgain() {
        FragmentActivity tab = Home.tab("/home/HomeFragment");
        TwoLevelHeader header = tab.findViewById(R.id.home_two_level_header);
        header.openTwoLevel(false);
        AppHost.settle(500);
        assertEquals(View.GONE, tab.findViewById(R.id.home_scroll).getVisibility());
        assertEquals(VoiceActivity.class.getName(),
                Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).getComponent().getClassName());
        AppHost.settle(3000);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.home_scroll).getVisibility());
    }

    @Test
    public void editedLayoutIsSavedAndTheHomeRebuilt() {
        FragmentActivity tab = Home.tab("/home/HomeFragment");
        Home.tap(tab.getWindow().getDecorView(), "编辑首页");
        Activity edit = Home.started();
        assertTrue(edit instanceof HomeEditLayoutActivity);
        AppHost.settle(1000);
        // the title bar's texts show on its white
        for (String text : List.of("首页编辑", "保存")) {
            assertNotEquals(Color.WHITE, ((TextView) AppHost.showing(edit.getWindow().getDecorView(), text).get(0)).getCurrentTextColor());
        }
        Home.tapIn(edit.getWindow().getDecorView(), "待办", R.id.iv_edit_delete);
        Home.tapIn(edit.getWindow().getDecorView(), "高层视点", R.id.iv_edit_add);
        Home.tap(edit.getWindow().getDecorView(), "保存");

        assertEquals(List.of("dailyApp", "leader", "news", "notice", "dashboard", "highLevelViewpoint"), cards());
        assertTrue(edit.isFinishing());
        AppHost.settle(1000);
        assertEquals(cards(), modules(tab));
    }

    private static String day(int fromToday) {
        return new SimpleDateFormat("MMdd").format(new Date(System.currentTimeMillis() + fromToday * 86_400_000L));
    }

    @Test
    public void guideComesFirstThenTheServersPopupsInTurn() {
        Infra.map(Infra.data("home"), "birthdays").put("zhangsan", day(1));
        FragmentActivity tab = Home.tab("/home/HomeFragment");
        PopupWindow guide = shown();
        guide.getContentView().findViewById(R.id.tv_continue_explore).performClick();
        AppHost.settle(1000);
        assertEquals(true, SPUtil.getParam(tab, "GUIDE_STATUS", false));

        // no group popup (it is off): the announcement comes next, and its button opens its workbench app
        PopupWindow announcement = shown();
        assertNull(announcement.getContentView().findViewById(R.id.tv_group_dragon_complete));
        assertTrue(Home.texts(announcement.getContentView()).contains("查看详情"));
        announcement.getContentView().findViewById(R.id.tv_popup_see).performClick();
        AppHost.settle(500);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FunctionsWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(((WebConfig) web.getSerializableExtra("WebConfig")).getUrl().startsWith("https://apps.example/document/index.html"));

        // closed: the birthday popup is not due today, the holiday popup is out of its dates
        announcement.getContentView().findViewById(R.id.iv_popup_cancel).performClick();
        AppHost.settle(1000);
        assertSame(announcement, popup());
        assertFalse(announcement.isShowing());
        assertEquals("", SPUtil.getParam(tab, "BIRTHDAY_YEAR", ""));
    }

    @Test
    public void birthdayPopupShowsOnTheBirthdayOnceAYear() {
        SPUtil.setParam(RuntimeEnvironment.getApplication(), "GUIDE_STATUS", true);
        Infra.map(Infra.data("home"), "birthdays").put("zhangsan", day(0));
        Home.tab("/home/HomeFragment");
        Infra.until(() -> MMKVUtils.decodeString("BIRTHDAY_DATE"));
        shown().getContentView().findViewById(R.id.iv_popup_cancel).performClick();
        AppHost.settle(1000);
        PopupWindow birthday = popup();
        assertTrue(birthday.isShowing());
        assertEquals(List.of("祝：张三"), Home.texts(birthday.getContentView()));
        birthday.getContentView().findViewById(R.id.iv_popup_cancel).performClick();

        // started again the same year: after the announcement, nothing
        Home.tab("/home/HomeFragment");
        PopupWindow announcement = shown();
        announcement.getContentView().findViewById(R.id.iv_popup_cancel).performClick();
        AppHost.settle(2000);
        assertSame(announcement, popup());
    }
}
