/*
 * Drives the wake-word engine through IvwEngine and two IvwWorker instances. Reflection reads each
 * worker's handle, and IvwJni.onResult plays the engine's callback for a given handle. The single
 * test checks that a result goes only to the worker whose handle it carries. It also checks that
 * stop and onDestory end delivery.
 */
package brarivik.engine.ivw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The wake-word engine through its public calls: workers are started, fed and stopped, and the
 * engine's results reach the worker they are for, only while it listens.
 */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class IvwWorkerTest {

    /**
     * Reads the private long field ins, which the test uses as the key results are routed by;
     * renaming that field in IvwWorker breaks this lookup.
     */
    private static long handle(IvwWorker worker) throws ReflectiveOperationException {
        Field ins = IvwWorker.class.getDeclaredField("ins");
        ins.setAccessible(true);
        return ins.getLong(worker);
    }

    /**
     * Plays a result for the handle, passing the text as UTF-8 bytes.
     */
    private static void engineReports(long ins, String text) {
        IvwJni.onResult(ins, text.getBytes(StandardCharsets.UTF_8), 0);
    }

    @Test
    public void resultsReachTheStartedWorkerTheyAreFor() throws Exception {
        IvwEngine.init("", "/data/app/lib");
        IvwEngine.loadRes(RuntimeEnvironment.getApplication());
        assertTrue(IvwEngine.isInit());

        List<String> heardA = new ArrayList<>();
        List<String> heardB = new ArrayList<>();
        IvwWorker a = new IvwWorker();
        IvwWorker b = new IvwWorker();
        a.onCreate();
        b.onCreate();
        // Distinct handles are what let a result reach one worker and not the other.
        assertNotEquals(handle(a), handle(b));
        assertEquals(0, a.start((json, errCode) -> heardA.add(json)));
        assertEquals(0, b.start((json, errCode) -> heardB.add(json)));
        assertEquals(0, a.write(new byte[3200], 3200));

        engineReports(handle(a), "{\"keyword\":\"小易小易\"}");
        assertEquals(List.of("{\"keyword\":\"小易小易\"}"), heardA);
        assertTrue(heardB.isEmpty());

        a.stop();
        // Once stopped, the worker refuses audio with a nonzero return, and a late result is not
        // delivered.
        assertNotEquals(0, a.write(new byte[3200], 3200));
        engineReports(handle(a), "late");
        assertEquals(1, heardA.size());

        b.onDestory();
        engineReports(handle(b), "gone");
        assertTrue(heardB.isEmpty());
    }
}
