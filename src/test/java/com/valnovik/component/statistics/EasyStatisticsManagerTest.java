/*
 * Checks two routes of EasyStatisticsManager in the booted app. Screen time goes to the reporter
 * that Infra records. When no reporter is set, an event is written to ReportManager's local store
 * instead.
 */
package com.valnovik.component.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valnovik.component.reportdatalib.ReportManager;
import com.valnovik.component.reportdatalib.bean.report.ReportDataBean;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class EasyStatisticsManagerTest {

    @Test
    public void theTimeOnAScreenGoesToTheAppsReporter() {
        // Recording starts before the activity is built, so its screen report is the first entry
        // in actives.
        Infra.RecordingReport report = Infra.recordReports();

        // setup() and then pause() take the activity through resume and pause, and the assertion
        // expects that span reported under the class's simple name.
        Robolectric.buildActivity(ReportTestActivity.class).setup().pause();

        assertEquals("ReportTestActivity", report.actives.get(0));
    }

    @Test
    public void withoutAReporterAnEventIsKeptForTheOfflineBatch() {
        // With the reporter cleared and the stored rows deleted, any row read back below can only
        // come from this onEvent.
        EasyStatisticsManager.getInstance().setReprotImpl(null);
        ReportManager.getInstances().deleteData();

        EasyStatisticsManager.onEvent("module##im", "消息", "tab");

        List<String> kept = new ArrayList<>();
        for (ReportDataBean row : ReportManager.getInstances().selectAllReportData()) {
            // Each row is flattened to infoType and first event id, as in "Event:module##im", so a
            // failure prints every stored row.
            kept.add(row.getInfoType() + ":" + row.getEventList().get(0).getEventId());
        }
        assertTrue(kept.toString(), kept.contains("Event:module##im"));
    }
}
