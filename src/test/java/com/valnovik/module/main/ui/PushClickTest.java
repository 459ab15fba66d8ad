package com.valnovik.module.main.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import cn.rongcloud.rce.kit.ui.chat.ChatActivity;

import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.module.login.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import io.rong.imkit.utils.RouteUtils;

/** A tapped push notification starts the app, which opens the conversation it tells of. */
@RunWith(AppTestRunner.class)
public class PushClickTest {

    @Before
    public void setUp() {
        MainActivity2Test.freshStart();
    }

    @Test
    public void aTappedPushOpensItsConversationAfterTheStart() {
        Login.signIn("zhangsan");
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        Uri push = Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=lisi&isFromPush=true");

        Intent tapped = new Intent(Intent.ACTION_VIEW, push).setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        ChatActivity chat = AppHost.followTo(AppHost.start(tapped), ChatActivity.class);

        assertEquals("lisi", chat.getIntent().getStringExtra(RouteUtils.TARGET_ID));
    }
}
