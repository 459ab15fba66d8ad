package com.valnovik.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.valnovik.component.reportdatalib.ReportManager;
import com.valnovik.component.web.WebPage;
import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;
import com.valnovik.module.home.Home;
import com.valnovik.module.web.ui.FunctionsWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The approval report of a flow page's "refresh" (process): its form data, or the signed approval kept when the sub-app opened. */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class ApprovalReportBridgeTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        ReportManager.getInstances().deleteData();
        Home.signIn("zhangsan");
    }

    private static String flow() {
        return StubServer.get().url() + "/h5.example/flow/approve.html";
    }

    /**
     * The flow page as the 主数据 to-do's page, which the server now gives: the user taps the to-do
     * on the Home tab, and the workbench opens it as an approval sub-app (WorkSubAppManager keeps
     * the signed approval).
     */
    private static WebPage openToDo() {
        for (Object task : Infra.list(Infra.data("home").get("tasks"))) {
            if ("MDMS".equals(Infra.map(task).get("sysCode"))) {
                Infra.map(task).put("mobileURL", flow());
            }
        }
        FragmentActivity tab = Home.tab("/home/HomeFragment");
        Home.tap(tab.getWindow().getDecorView(), "[主数据]物料编码申请");
        return WebPage.opened(FunctionsWebActivity.class);
    }

    /** The approval reports the reporting server got (the sign-in reports its user too). */
    private static List<Map<String, Object>> approvals() {
        List<Map<String, Object>> approvals = new ArrayList<>();
        for (Object report : Infra.copy("infra", "reports")) {
            if ("Approval".equals(Infra.map(report).get("infoType"))) {
                approvals.add(Infra.map(report));
            }
        }
        return approvals;
    }

    private static Map<String, Object> approval() {
        List<Map<String, Object>> approvals = approvals();
        return Infra.map(Infra.list(approvals.get(approvals.size() - 1).get("approval")).get(0));
    }

    private static int reports() {
        return approvals().size();
    }

    @Test
    public void aSignedApprovalIsReportedFromWhatTheSubAppKeptAndThePageCloses() {
        WebPage page = openToDo();
        page.call("refresh", "{\"action\":\"process\"}");

        Map<String, Object> approval = Infra.until(() -> reports() > 0 ? approval() : null);
        assertEquals("MDMS", approval.get("source"));
        String url = (String) Infra.map(approval.get("detail")).get("url");
        assertTrue(url, url.startsWith(flow() + "?"));
        assertFalse(page.activity.isFinishing());
        AppHost.settle(3100);
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void theFormDataOfThePageIsReportedAndWithoutEitherNothingIs() {
        WebPage page = WebPage.app(flow());
        page.call("refresh", "{\"action\":\"process\"}");
        AppHost.settle(1000);
        assertEquals(0, reports());

        page.call("refresh", "{\"action\":\"process\",\"reportData\":\"{\\\"source\\\":\\\"HR\\\",\\\"itemId\\\":\\\"F-1\\\"}\"}");
        Map<String, Object> approval = Infra.until(() -> reports() > 0 ? approval() : null);
        assertEquals("HR", approval.get("source"));
        assertEquals("F-1", approval.get("itemId"));
        AppHost.settle(3100);
        assertFalse(page.activity.isFinishing());
    }
}
