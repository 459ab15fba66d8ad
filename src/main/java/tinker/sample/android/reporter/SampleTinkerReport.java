package tinker.sample.android.reporter;

/**
 * Where the sample reporters send what happens to patches: each outcome as a key, and messages,
 * to the reporter the app sets (nothing is sent while none is set).
 */
public class SampleTinkerReport {

    public static final int KEY_LOADED = 1;
    public static final int KEY_LOADED_NO_PATCH = 2;
    public static final int KEY_LOADED_FAIL = 3;
    public static final int KEY_PATCH_RECEIVED = 10;
    public static final int KEY_PATCH_REJECTED = 11;
    public static final int KEY_APPLIED_SUCCESS = 20;
    public static final int KEY_APPLIED_FAIL = 21;
    public static final int KEY_CRASH_FAST_PROTECT = 30;

    private static Reporter reporter;

    public interface Reporter {
        void onReport(int key);

        void onReport(String message);
    }

    public static void setReporter(Reporter reporter) {
        SampleTinkerReport.reporter = reporter;
    }

    public static void onReport(int key) {
        if (reporter != null) {
            reporter.onReport(key);
        }
    }

    public static void onReport(String message) {
        if (reporter != null) {
            reporter.onReport(message);
        }
    }
}
