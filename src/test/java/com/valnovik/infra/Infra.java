package com.valnovik.infra;

import com.valnovik.component.reportdatalib.ReportManager;
import com.valnovik.component.reportdatalib.bean.report.Event;
import com.valnovik.component.reportdatalib.bean.report.ReportDataBean;
import com.valnovik.easy.AppHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import io.reactivex.Observable;
import stubserver.StubServer;

/** Test helpers of the infrastructure part: waiting for the app's work, and what its statistics keep. */
public final class Infra {

    private Infra() {
    }

    /**
     * A part's live data on the stand-in server, seen through java.util types: the server's JSON
     * classes live outside the test's sandbox.
     */
    public static Map<String, Object> data(String part) {
        try {
            return map(StubServer.class.getMethod("data", String.class).invoke(StubServer.get(), part));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of a list of a part's data, taken under the server's lock (its routes change the list under it). */
    public static List<Object> copy(String part, String key) {
        synchronized (StubServer.get()) {
            return new ArrayList<>(list(data(part).get(key)));
        }
    }

    /** An object of the server's data, or one of its members by key path. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> map(Object o, String... keys) {
        Map<String, Object> m = (Map<String, Object>) o;
        for (String key : keys) {
            m = (Map<String, Object>) m.get(key);
        }
        return m;
    }

    /** A list of the server's data. */
    @SuppressWarnings("unchecked")
    public static List<Object> list(Object o) {
        return (List<Object>) o;
    }

    /** Runs the app (main looper and background threads) until the supplier gives a value (30 s at most). */
    public static <T> T until(Supplier<T> value) {
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end; ) {
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            AppHost.settle(50);
        }
        throw new AssertionError("the app did not get there");
    }

    /** The first value of an app observable that delivers on the main thread. */
    public static <T> T value(Observable<T> observable) {
        AtomicReference<Object> out = new AtomicReference<>();
        observable.subscribe(out::set, out::set);
        Object v = until(out::get);
        if (v instanceof Throwable) {
            throw new AssertionError("failed", (Throwable) v);
        }
        @SuppressWarnings("unchecked") T t = (T) v;
        return t;
    }

    /** The error an app observable ends with. */
    public static Throwable error(Observable<?> observable) {
        AtomicReference<Throwable> out = new AtomicReference<>();
        observable.subscribe(v -> out.set(new AssertionError("no error: " + v)), out::set);
        return until(out::get);
    }

    /** The ids of the events that the app's statistics keep for the offline batch (ReportManager's store). */
    public static List<String> keptEvents() {
        List<String> ids = new ArrayList<>();
        for (ReportDataBean row : ReportManager.getInstances().selectAllReportData()) {
            if ("Event".equals(row.getInfoType())) {
                for (Event event : row.getEventList()) {
                    ids.add(event.getEventId());
                }
            }
        }
        return ids;
    }

    /** The texts of the errors that the app's statistics keep for the offline batch (ReportManager's store). */
    public static List<String> keptErrors() {
        List<String> texts = new ArrayList<>();
        for (ReportDataBean row : ReportManager.getInstances().selectAllReportData()) {
            if ("Error".equals(row.getInfoType())) {
                row.getErrorList().forEach(error -> texts.add(error.getErrorInfo()));
            }
        }
        return texts;
    }
}
