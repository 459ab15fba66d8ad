package brarivik.engine.ivw;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class IvwEngine {
    private static final String TAG = "IFLY_IvwEngine";

    /**
     * Lists "id,TYPE" pairs separated by ';'. IvwWorker.start passes this string to the engine,
     * and the ids match those that loadRes registers.
     */
    public static final String RED_DEF = "101,IVW_MLP;" +
            "102,IVW_FILLER;" +
            "103,IVW_GRAM;" +
            "104,IVW_CONTENT";

    private static boolean isInit = false;
    /**
     * Maps each native instance handle to the callback given to createIns. The single engine
     * callback routes results through this map.
     */
    private static Map<Long, IvwJni.IIvwEngineCallback> callbacks = new HashMap<>();

    /**
     * isInit is set only after the engine is initialised and the dispatching callback is
     * installed.
     */
    public static void init(String initParam, String libDir) {
        IvwJni.loadLibFile(libDir);
        IvwJni.initEngine(initParam, "");
        IvwJni.setCallback(callback);
        isInit = true;
    }

    public static void unInit() {
    }

    public static void loadRes(Context ctx) {
        loadFileRes(ctx, "res_cn/mlp.19.mid_nocmn.bin", 101, "IVW_MLP", null, 0);
        loadFileRes(ctx, "res_cn/IvwFiller.txt", 102, "IVW_FILLER", null, 0);
        loadFileRes(ctx, "res_cn/gram_CN_3004_20210918_9c2f.bin", 103, "IVW_GRAM", null, 0);
        // Both keyword files share id 104 and name 103, the grammar loaded just before, as their
        // dependency. They differ only in the last argument, which loadResItem takes as priority.
        loadFileRes(ctx, "res_cn/key_1.txt", 104, "IVW_CONTENT", "103,IVW_GRAM", 0);
        loadFileRes(ctx, "res_cn/key_2.txt", 104, "IVW_CONTENT", "103,IVW_GRAM", 1);
    }

    /**
     * Reads one byte at a time until -1. An empty stream yields a zero-length array.
     */
    public static byte[] InputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    /**
     * An asset that cannot be read is only logged. The native return code is logged but not
     * checked.
     */
    private static void loadFileRes(Context ctx, String fileName, int id, String type, String depid, int flag) {
        AssetManager assetMgr = ctx.getAssets();
        try {
            InputStream is = assetMgr.open(fileName);
            byte imgdata[] = InputStreamToByte(is);
            int ret = IvwJni.loadResItem(imgdata, imgdata.length, id, type, depid, flag);
            Log.d(TAG, "loadRes id=" + id + ",size=" + imgdata.length + ",type=" + type + ",ret=" + ret);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized static long createIns(IvwJni.IIvwEngineCallback outerCallback) {
        long ins = IvwJni.createInst();
        Log.d(TAG, "createIns " + ins);
        callbacks.put(ins, outerCallback);
        return ins;
    }

    public synchronized static void destoryIns(long ins) {
        // 0 is the handle an IvwWorker holds before onCreate, so there is nothing to unregister.
        if (ins == 0) {
            return;
        }
        Log.d(TAG, "destoryIns " + ins);
        callbacks.remove(ins);
    }

    /**
     * Results for handles with no registered callback, including destroyed ones, are dropped.
     */
    private static IvwJni.IIvwEngineCallback callback = new IvwJni.IIvwEngineCallback() {
        @Override
        public void onEngineResult(long ins, byte[] data, int flag) {
            IvwJni.IIvwEngineCallback callback = callbacks.get(ins);
            if (callback != null) {
                callback.onEngineResult(ins, data, flag);
            }
        }
    };

    public static boolean isInit() {
        return isInit;
    }

}
