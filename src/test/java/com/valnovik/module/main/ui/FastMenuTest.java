package com.valnovik.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.rongcloud.rce.kit.ui.chat.ChatActivity;
import cn.rongcloud.rce.kit.ui.group.SetGroupInfoActivity;

import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.contacts.Screens;
import com.valnovik.module.login.Login;
import com.valnovik.module.contacts.ui.ContactsPickActivity;
import com.valnovik.module.main.R;

import io.rong.imkit.utils.RouteUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** The main screen's "+" menu: a group chat is started with the members picked; a quick meeting needs the meeting grant. */
@RunWith(AppTestRunner.class)
public class FastMenuTest {

    @Before
    public void setUp() {
        MainActivity2Test.freshStart();
    }

    /** Opens the "+" menu of the signed-in main screen, starts a group chat and taps the names. */
    private static Activity pickForGroupChat(String... names) {
        Activity main = AppHost.start(Login.signIn("zhangsan"));
        main.findViewById(R.id.tv_fast_menu).performClick();
        Activity menu = AppHost.followTo(main, FastMenuActivity.class);
        menu.findViewById(R.id.tv_create_group).performClick();
        Activity pick = AppHost.followTo(menu, ContactsPickActivity.class);
        Screens.tap(pick, "本部门");
        for (String name : names) {
            // a department name browses to it
            Screens.tap(pick, name);
        }
        Screens.tap(pick, "确定");
        shadowOf(menu).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        return menu;
    }

    @Test
    public void oneMemberPickedOpensThePrivateChat() {
        Activity menu = pickForGroupChat("李四");

        ChatActivity chat = AppHost.followTo(menu, ChatActivity.class);
        assertEquals("lisi", chat.getIntent().getStringExtra(RouteUtils.TARGET_ID));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aQuickMeetingOfAUserWithoutTheMeetingGrantShowsTheGatewaysTip() {
        Activity main = AppHost.start(Login.signIn("zhaoliu"));
        main.findViewById(R.id.tv_fast_menu).performClick();
        FastMenuActivity menu = AppHost.followTo(main, FastMenuActivity.class);
        // the main screen loads the sub-app list, with the user's grants, at its start
        Infra.until(LocalStoreUtils::getSubAppList);

        AppHost.tap(menu.getWindow().getDecorView(), "快速会议");

        DialogFragment tip = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("BottomTipDialog");
        assertTrue(AppHost.texts(tip.getDialog().getWindow().getDecorView()).contains("您暂未开通云会议权限，请联系管理员开通"));
    }

    @Test
    public void moreMembersPickedOpenTheNewGroupsSettings() {
        Activity menu = pickForGroupChat("李四", "信息技术部", "运维处", "王五");

        SetGroupInfoActivity setGroup = AppHost.followTo(menu, SetGroupInfoActivity.class);
        List<String> ids = new ArrayList<>();
        for (Object picked : JSON.parseArray(setGroup.getIntent().getStringExtra("selectedContacts"))) {
            ids.add(((JSONObject) picked).getString("id"));
        }
        assertEquals(List.of("lisi", "wangwu"), ids);
    }
}
