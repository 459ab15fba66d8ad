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

    public static native long createInst();

    public static native int destroyInst(long inst);

    public static native int start(long inst, String params);

    public static native int stop(long inst);

    public static native int audioWrite(long inst, byte[] data, int len);

    public static native int audioEnd(long inst);

    public static native int setParam(long inst, String param, String value);

    public static native String getParam(long inst, String param);

    public static native int initEngine(String initParam, String rootDir);

    public static native int unInitEngine();

    public static native int loadResItem(byte[] data, int dataLen, int resId, String resType, String dependResId, int priority);

    /**
     * Only one callback is held. IvwEngine installs its dispatcher here and routes results per
     * instance.
     */
    private static IIvwEngineCallback callback;

    public static void setCallback(IIvwEngineCallback callback) {
        IvwJni.callback = callback;
    }

    /**
     * Forwards an engine result to the callback set by setCallback. The field is read once, so a
     * concurrent setCallback(null) cannot null it between the check and the call. Exceptions from
     * the callback are logged, not rethrown, and 0 is always returned.
     */
    public static int onResult(long ins, byte[] result, int flag) {
        try {
            IIvwEngineCallback callback1 = callback;
            if (callback1 != null) {
                callback1.onEngineResult(ins, result, flag);
            }
        } catch (Exception e) {
            Log.d(TAG, "onResult error", e);
        }
        return 0;
    }

    protected interface IIvwEngineCallback {
        void onEngineResult(long ins, byte[] result, int flag);
    }
}
