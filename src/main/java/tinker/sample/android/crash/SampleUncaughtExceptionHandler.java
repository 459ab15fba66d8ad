package tinker.sample.android.crash;

import android.os.SystemClock;

import tinker.sample.android.reporter.SampleTinkerReport;

/**
 * Tinker's crash guard: a crash within ten seconds of the app's start is reported as a fast crash
 * (a patch that breaks the start); every crash then goes on to the handler that was there before.
 */
public class SampleUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final long QUICK_CRASH_ELAPSE = 10 * 1000;

    private final Thread.UncaughtExceptionHandler ueh;
    private final long startElapsed = SystemClock.elapsedRealtime();

    public SampleUncaughtExceptionHandler() {
        ueh = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (SystemClock.elapsedRealtime() - startElapsed < QUICK_CRASH_ELAPSE) {
            SampleTinkerReport.onReport(SampleTinkerReport.KEY_CRASH_FAST_PROTECT);
            SampleTinkerReport.onReport("fast crash: " + ex);
        }
        if (ueh != null) {
            ueh.uncaughtException(thread, ex);
        }
    }
}
