/*
 * Stand-in for the wake-word engine's native library libivw_jni.so (device-bound, not here): the
 * calls behind IvwJni's former native methods. It keeps the engine state (initialised) and the
 * instances (started or not, their parameters) and checks the calls against
 * them; it recognises no wake word, so it reports no result of its own (the engine's results reach
 * the app through IvwJni.onResult).
 */
package brarivik.engine.ivw;

import java.util.HashMap;
import java.util.Map;

final class LibIvwJni {

    static final int OK = 0;
    static final int ERROR_NOT_INIT = 10111;
    static final int ERROR_INVALID_HANDLE = 10108;
    static final int ERROR_INVALID_PARA = 10106;
    static final int ERROR_NOT_STARTED = 10132;

    private static final class Instance {
        boolean started;
        final Map<String, String> params = new HashMap<>();
    }

    private static boolean init;
    private static final Map<Long, Instance> instances = new HashMap<>();
    private static long nextHandle = 1;

    private LibIvwJni() {
    }

    static synchronized int initEngine(String initParam, String rootDir) {
        init = true;
        return OK;
    }

    static synchronized int unInitEngine() {
        init = false;
        instances.clear();
        return OK;
    }

    static synchronized int loadResItem(byte[] data, int dataLen, int resId, String resType, String dependResId, int priority) {
        if (!init) {
            return ERROR_NOT_INIT;
        }
        if (data == null || dataLen <= 0 || dataLen > data.length || resType == null) {
            return ERROR_INVALID_PARA;
        }
        return OK;
    }

    /** A new instance's handle, or 0 while the engine is not initialised. */
    static synchronized long createInst() {
        if (!init) {
            return 0;
        }
        long handle = nextHandle++;
        instances.put(handle, new Instance());
        return handle;
    }

    static synchronized int destroyInst(long inst) {
        return instances.remove(inst) == null ? ERROR_INVALID_HANDLE : OK;
    }

    static synchronized int start(long inst, String params) {
        Instance instance = instances.get(inst);
        if (instance == null) {
            return ERROR_INVALID_HANDLE;
        }
        instance.started = true;
        return OK;
    }

    static synchronized int stop(long inst) {
        Instance instance = instances.get(inst);
        if (instance == null) {
            return ERROR_INVALID_HANDLE;
        }
        instance.started = false;
        return OK;
    }

    static synchronized int audioWrite(long inst, byte[] data, int len) {
        Instance instance = instances.get(inst);
        if (instance == null) {
            return ERROR_INVALID_HANDLE;
        }
        if (!instance.started) {
            return ERROR_NOT_STARTED;
        }
        return data == null || len < 0 || len > data.length ? ERROR_INVALID_PARA : OK;
    }

    static synchronized int audioEnd(long inst) {
        Instance instance = instances.get(inst);
        if (instance == null) {
            return ERROR_INVALID_HANDLE;
        }
        return instance.started ? OK : ERROR_NOT_STARTED;
    }

    static synchronized int setParam(long inst, String param, String value) {
        Instance instance = instances.get(inst);
        if (instance == null) {
            return ERROR_INVALID_HANDLE;
        }
        instance.params.put(param, value);
        return OK;
    }

    static synchronized String getParam(long inst, String param) {
        Instance instance = instances.get(inst);
        return instance == null ? null : instance.params.get(param);
    }
}
