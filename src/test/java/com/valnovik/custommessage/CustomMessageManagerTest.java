package com.valnovik.custommessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.rongcloud.rce.kit.Chat;

import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.custommessage.card.EasyLightAppMessage;
import com.valnovik.custommessage.meeting.EasyMeetingMessage;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.hwmeeting.Meetings;
import com.valnovik.hwmeeting.ui.MeetingNewDetailActivity;
import com.valnovik.infra.Infra;
import com.valnovik.module.web.ui.FunctionsWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import stubserver.StubServer;

/** The app's own message kinds (Easy:*) in a chat: a light-app card opens its sub-app, a meeting card its detail. */
@RunWith(AppTestRunner.class)
public class CustomMessageManagerTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Chat.signIn("zhangsan");
    }

    @Test
    public void aLightAppCardShowsInTheChatAndOpensItsSubApp() {
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "lisi", "lisi",
                new Message.ReceivedStatus(0), new EasyLightAppMessage("{\"id\":\"a1\",\"type\":\"approval\",\"typeName\":\"审批\","
                        + "\"typeSubAppId\":\"ApproveCenter\",\"url\":\"https://h5.example/a1\"}"), System.currentTimeMillis(), null);
        Chat.chatsTab();
        RongIM.getInstance().startPrivateChat(RuntimeEnvironment.getApplication(), "lisi", "李四");
        Activity chat = Chat.started();

        Chat.bubble(chat, "审批").performClick();
        Intent web = Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(FunctionsWebActivity.class.getName(), web.getComponent().getClassName());
        String url = ((WebConfig) web.getSerializableExtra("WebConfig")).getUrl();
        assertTrue(url, url.startsWith("https://apps.example/approve/index.html?workAppId=ApproveCenter"));
    }

    @Test
    public void aMeetingCardsDetailButtonOpensTheMeetingDetail() {
        // the meetings the gateway lists to the meeting home
        Meetings.meetingHome();
        String confId = (String) Meetings.booked("项目周例会").get("conferenceID");
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "lisi", "lisi",
                new Message.ReceivedStatus(0), new EasyMeetingMessage(("{\"confId\":\"" + confId + "\",\"confSubject\":\"项目周例会\"}").getBytes()),
                System.currentTimeMillis(), null);
        Chat.chatsTab();
        RongIM.getInstance().startPrivateChat(RuntimeEnvironment.getApplication(), "lisi", "李四");
        Activity chat = Chat.started();

        AppHost.tap(chat, "会议详情");
        Activity detail = AppHost.followTo(chat, MeetingNewDetailActivity.class);
        assertEquals(confId, detail.getIntent().getStringExtra("MeetingConfid"));
        Infra.until(() -> AppHost.texts(detail).contains("项目周例会"));
    }
}
