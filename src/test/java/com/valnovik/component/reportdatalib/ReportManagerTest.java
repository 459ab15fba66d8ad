package com.valnovik.component.reportdatalib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valnovik.component.reportdatalib.bean.report.Event;
import com.valnovik.component.reportdatalib.bean.report.ReportDataBean;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.http.business.repository.ReportRepository;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.MainActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class ReportManagerTest {

    private ReportManager manager;

    @Before
    public void seed() {
        StubServer.get().reset();
        ReportRepository.getInstance();
        manager = ReportManager.getInstances();
        manager.deleteData();
    }

    @Test
    public void theFiftiethKeptRecordSendsTheBatchInOneReportAndClearsIt() {
        for (int i = 1; i <= 50; i++) {
            manager.storageEventInfo("zhangsan", Collections.singletonList(event("e" + i)));
            if (i == 49) {
                assertEquals(49, manager.selectAllReportData().size());
                assertTrue(reports().isEmpty());
            }
        }

        Map<String, Object> sent = Infra.until(() -> reports().isEmpty() ? null : Infra.map(reports().get(0)));
        assertEquals(1, reports().size());
        assertEquals("Event", sent.get("infoType"));
        assertEquals(50, Infra.list(sent.get("event")).size());
        Infra.until(() -> manager.selectAllReportData().isEmpty());
    }

    @Test
    public void aRefusedBatchIsKeptWithTheErrorOfTheRefusal() {
        Infra.map(Infra.data("shell"), "gatewayApps").clear();
        manager.storageEventInfo("zhangsan", Collections.singletonList(event("e1")));

        manager.reportOfflineData();

        ReportDataBean error = Infra.until(() -> {
            for (ReportDataBean row : manager.selectAllReportData()) {
                if ("Error".equals(row.getInfoType())) {
                    return row;
                }
            }
            return null;
        });
        assertTrue(error.getErrorList().get(0).getErrorInfo().contains("9001"));
        assertEquals(2, manager.selectAllReportData().size());
    }

    /**
     * In the foreground report mode that the app config gives, leaving the app sends the kept data
     * (a tab tap) and coming back sends the signed-in user.
     */
    @Test
    public void inTheForegroundModeLeavingSendsTheKeptDataAndComingBackTheUser() {
        Login.signIn("zhangsan");
        MainActivity2 main = AppHost.followTo(AppHost.launch(), MainActivity2.class);
        main.findViewById(R.id.tiiv_chat).performClick();
        int shown = reports().size();

        AppHost.home();
        List<Object> kept = Infra.list(sentAfter(shown, "Event").get("event"));
        assertTrue(kept.toString(), kept.stream().anyMatch(e -> "module##im".equals(Infra.map(e).get("eventId"))));
        int away = reports().size();
        AppHost.reopen(main);
        assertEquals("zhangsan", sentAfter(away, "User").get("userId"));
    }

    /** The first report of the type that the server got after its first ones. */
    private static Map<String, Object> sentAfter(int first, String infoType) {
        return Infra.until(() -> {
            List<Object> sent = reports();
            for (int i = first; i < sent.size(); i++) {
                if (infoType.equals(Infra.map(sent.get(i)).get("infoType"))) {
                    return Infra.map(sent.get(i));
                }
            }
            return null;
        });
    }

    private static Event event(String id) {
        Event event = new Event();
        event.setEventId(id);
        event.setEventName(id);
        event.setUserName("zhangsan");
        return event;
    }

    private static List<Object> reports() {
        return Infra.list(Infra.data("infra").get("reports"));
    }
}
