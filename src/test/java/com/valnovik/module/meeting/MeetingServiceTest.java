package com.valnovik.module.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.huawei.cloudlink.openapi.HWMSdk;
import com.valnovik.component.router.RouterResult;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.hwmeeting.Meetings;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class MeetingServiceTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
    }

    @Test
    public void theAppIdLoginTakesTheNonceTheGatewaySignedForTheUser() {
        Meetings.mainScreen(Login.signIn("lisi"));

        assertTrue(Meetings.service().getLogin());
        assertEquals("lisi", HWMSdk.getOpenApi(RuntimeEnvironment.getApplication()).getLoginAccount());
    }

    @Test
    public void aMeetingOfTheServiceNeedsTheGrantThenStartsAndIsPushedToTheGateway() {
        Intent mainStart = Login.signIn("zhangsan");
        MeetingService service = Meetings.service();
        assertFalse(service.getAuthorizationState("hwmeeting"));

        Meetings.mainScreen(mainStart);
        AtomicReference<RouterResult<String>> out = new AtomicReference<>();
        service.createMeeting(RuntimeEnvironment.getApplication(), true, "需求评审", false, List.of("wangwu"), out::set);
        RouterResult<String> result = Infra.until(out::get);

        assertTrue(result.message, result.status);
        assertTrue(service.getUserMeetingIdleStatus());
        String confId = JSON.parseObject(result.data).getString("confId");
        Map<String, Object> pushed = Infra.until(() -> meeting(confId));
        assertEquals("需求评审", pushed.get("subject"));
    }

    private static Map<String, Object> meeting(String confId) {
        for (Object o : Infra.copy("meetings", "meetings")) {
            Map<String, Object> m = Infra.map(o);
            if (confId.equals(m.get("conferenceID"))) {
                return m;
            }
        }
        return null;
    }
}
