package com.valnovik.openapibusiness.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valnovik.component.reportdatalib.ReportManager;
import com.valnovik.component.statistics.R;
import com.valnovik.component.statistics.ReportTestActivity;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.http.business.repository.ReportRepository;
import com.valnovik.infra.Infra;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class CrashHandlerTest {

    private final List<Throwable> platform = new ArrayList<>();

    /** The platform's own handler (the one that ends the process), under the app's as at start. */
    @Before
    public void seed() {
        StubServer.get().reset();
        ReportRepository.getInstance();
        ReportManager.getInstances().deleteData();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> platform.add(e));
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void aCrashIsKeptAndSentBeforeThePlatformHandlerGetsIt() {
        ReportTestActivity screen = Robolectric.buildActivity(ReportTestActivity.class).setup().get();
        RuntimeException crash = null;
        try {
            screen.findViewById(R.id.bt_crash).performClick();
            fail("no crash");
        } catch (ArithmeticException e) {
            crash = e;
        }

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertEquals(1, platform.size());
        assertEquals(crash, platform.get(0));
        List<Object> reports = Infra.list(Infra.data("infra").get("reports"));
        Map<String, Object> sent = Infra.until(() -> reports.isEmpty() ? null : Infra.map(reports.get(0)));
        assertEquals("Error", sent.get("infoType"));
        assertEquals(crash.getMessage(), Infra.map(Infra.list(sent.get("error")).get(0)).get("errorInfo"));
    }

    @Test
    public void aCrashWhoseMessageHasATildeIsSentToo() {
        RuntimeException crash = new IllegalStateException("no file at ~/easy/config.json");

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        List<Object> reports = Infra.list(Infra.data("infra").get("reports"));
        Map<String, Object> sent = Infra.until(() -> reports.isEmpty() ? null : Infra.map(reports.get(0)));
        assertEquals(crash.getMessage(), Infra.map(Infra.list(sent.get("error")).get(0)).get("errorInfo"));
    }
}
