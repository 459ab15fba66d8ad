package com.valnovik.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valnovik.component.reportdatalib.ReportManager;
import com.valnovik.component.web.WebPage;
import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;
import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.module.web.ui.FunctionsWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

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
    }

    private static WebPage open() {
        return WebPage.open(FunctionsWebActivity.class, StubServer.get().url() + "/h5.example/flow/approve.html?workAppId=101", "");
    }

    private static Map<String, Object> approval() {
        List<Object> reports = Infra.list(Infra.data("infra").get("reports"));
        Map<String, Object> report = Infra.map(reports.get(reports.size() - 1));
        assertEquals("Approval", report.get("infoType"));
        return Infra.map(Infra.list(report.get("approval")).get(0));
    }

    private static int reports() {
        return Infra.list(Infra.data("infra").get("reports")).size();
    }

    @Test
    public void aSignedApprovalIsReportedFromWhatTheSubAppKeptAndThePageCloses() {
        // what the workbench keeps when it opens an approval sub-app (WorkSubAppManager)
        MMKVUtils.encode("ApprovalH5Sign", true);
        MMKVUtils.encode("ApprovalH5Data", "{\"source\":\"OA\",\"type\":\"审批H5\",\"status\":\"success\",\"detail\":{\"url\":\"https://apps.example/flow\"}}");
        WebPage page = open();
        page.call("refresh", "{\"action\":\"process\"}");

        Map<String, Object> approval = Infra.until(() -> reports() > 0 ? approval() : null);
        assertEquals("OA", approval.get("source"));
        assertEquals("https://apps.example/flow", Infra.map(approval.get("detail")).get("url"));
        assertFalse(page.activity.isFinishing());
        AppHost.settle(3100);
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void theFormDataOfThePageIsReportedAndWithoutEitherNothingIs() {
        WebPage page = open();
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
