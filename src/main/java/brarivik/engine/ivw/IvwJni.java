/*
 * Static bridge to the engine. Each engine method forwards its arguments to the LibIvwJni method
 * of the same name and returns that method's result. Results come back through `onResult`, which
 * hands them to the single callback installed by `setCallback`; IvwEngine installs its routing
 * callback there. `loadLib` and `loadLibFile` only log.
 */
package brarivik.engine.ivw;

import android.util.Log;

public class IvwJni {
    private static final String LIB_NAME = "ivw_jni";
    public static final String TAG = "IFLY_IVW";

    public static void loadLib() {
        Log.d(TAG, "loadLib: ");
    }


    public static void loadLibFile(String path) {
        Log.d(TAG, "loadLibFile: " + path);
    }

    // The engine itself (libivw_jni.so) is device-bound: LibIvwJni stands in for it.
    public static long createInst() { return LibIvwJni.createInst(); }

    /**
     * The int returns are engine status codes, which callers in this package log and pass on.
     */
    public static int destroyInst(long inst) { return LibIvwJni.destroyInst(inst); }

    public static int start(long inst, String params) { return LibIvwJni.start(inst, params); }

    public static int stop(long inst) { return LibIvwJni.stop(inst); }

    public static int audioWrite(long inst, byte[] data, int len) { return LibIvwJni.audioWrite(inst, data, len); }

    public static int audioEnd(long inst) { return LibIvwJni.audioEnd(inst); }

    public static int setParam(long inst, String param, String value) { return LibIvwJni.setParam(inst, param, value); }

    public static String getParam(long inst, String param) { return LibIvwJni.getParam(inst, param); }

    public static int initEngine(String initParam, String rootDir) { return LibIvwJni.initEngine(initParam, rootDir); }

    public static int unInitEngine() { return LibIvwJni.unInitEngine(); }

    /**
     * `dataLen` goes with `data`, and IvwEngine always passes the full array length. `dependResId`
     * takes the "id,type" form, for example "103,IVW_GRAM", or null when there is no dependency.
     */
    public static int loadResItem(byte[] data, int dataLen, int resId, String resType, String dependResId, int priority) { return LibIvwJni.loadResItem(data, dataLen, resId, resType, dependResId, priority); }

    /**
     * A single slot, so each `setCallback` replaces the previous callback, and null turns delivery
     * off.
     */
    private static IIvwEngineCallback callback;

    public static void setCallback(IIvwEngineCallback callback) {
        IvwJni.callback = callback;
    }

    public static int onResult(long ins, byte[] result, int flag) {
        try {
            // The field is read once into a local, so the null check and the call both see the
            // same callback even if `setCallback` runs concurrently.
            IIvwEngineCallback callback1 = callback;
            if (callback1 != null) {
                callback1.onEngineResult(ins, result, flag);
            }
        } catch (Exception e) {
            Log.d(TAG, "onResult error", e);
        }
        return 0;
    }

    /**
     * Protected, so it is usable within `brarivik.engine.ivw` (IvwEngine, IvwWorker) and by
     * subclasses.
     */
    protected interface IIvwEngineCallback {
        void onEngineResult(long ins, byte[] result, int flag);
    }
}
