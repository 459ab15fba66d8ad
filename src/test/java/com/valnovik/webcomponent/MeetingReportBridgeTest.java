package com.valnovik.webcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.valnovik.component.reportdatalib.ReportManager;
import com.valnovik.component.reportdatalib.bean.report.ReportDataBean;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.web.WebPage;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.hwmeeting.Meetings;
import com.valnovik.hwmeeting.event.MeetingEvent;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** A page joins, refreshes and shares meetings ("meeting") and reports its events and errors to the app's statistics ("report"). */
@RunWith(AppTestRunner.class)
public class MeetingReportBridgeTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
    }

    @After
    public void close() {
        RxBus.getDefault().unregister(this);
    }

    private static WebPage open() {
        return WebPage.link(StubServer.get().url() + "/h5.example/meeting/list.html");
    }

    @Test
    public void aPageJoinsABookedMeetingRefreshesTheListAndSharesIt() {
        Meetings.mainScreen(Login.signIn("zhangsan"));
        // the meetings the gateway lists to the meeting home
        Meetings.meetingHome();
        Map<String, Object> booked = Meetings.booked("项目周例会");
        List<MeetingEvent.Type> events = new ArrayList<>();
        RxBus.getDefault().subscribe(this, new RxBus.Callback<MeetingEvent>() {
            @Override
            public void onEvent(MeetingEvent event) {
                events.add(event.type);
            }
        });
        WebPage page = open();

        page.call("meeting", "{\"action\":\"JoinMeeting\",\"meetingId\":\"" + booked.get("conferenceID") + "\",\"nickName\":\"张三\"}");
        Infra.until(() -> Meetings.service().getUserMeetingIdleStatus());

        page.call("meeting", "{\"action\":\"RefreshMeetingList\"}");
        assertEquals(1, events.size());
        assertEquals(MeetingEvent.Type.REFRESH_MEETING_LIST, events.get(0));

        // the page's web view has the focus, as on a device
        shadowOf(page.activity).setCurrentFocus(page.activity.getWebview());
        String detail = "{\"extra\":{\"confSource\":\"1\",\"confSubject\":\"项目周例会\",\"hwConfId\":\"" + booked.get("conferenceID") + "\"}}";
        page.call("meeting", new JSONObject().fluentPut("action", "MeetingShare").fluentPut("meetingDetail", detail).toJSONString());
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
    }

    @Test
    public void aMeetingWithoutAnIdIsNotJoined() {
        Meetings.mainScreen(Login.signIn("zhangsan"));
        WebPage page = open();
        page.call("meeting", "{\"action\":\"JoinMeeting\",\"meetingId\":\"\"}");
        assertEquals("会议ID不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!Meetings.service().getUserMeetingIdleStatus());
    }

    @Test
    public void aPagesEventsAreKeptForTheReportAndItsErrorsReported() {
        ReportManager.getInstances().deleteData();
        WebPage page = open();
        page.call("report", "{\"action\":\"event\",\"eventId\":\"h5##sign\",\"eventName\":\"签到\",\"eventDetail\":\"{\\\"place\\\":\\\"A座\\\"}\"}");
        page.call("report", "{\"action\":\"visit\",\"eventId\":\"h5##other\"}");

        List<String> kept = new ArrayList<>();
        for (ReportDataBean row : ReportManager.getInstances().selectAllReportData()) {
            if ("Event".equals(row.getInfoType())) {
                kept.add(row.getEventList().get(0).getEventId() + ":" + row.getEventList().get(0).getEventName()
                        + ":" + row.getEventList().get(0).getEventDetail());
            }
        }
        assertEquals(List.of("h5##sign:签到:{\"place\":\"A座\"}"), kept);

        page.call("report", "{\"action\":\"error\",\"errorInfo\":\"签到失败\",\"errorDetail\":\"timeout\"}");
        assertEquals(List.of("签到失败"), Infra.keptErrors());
    }
}
