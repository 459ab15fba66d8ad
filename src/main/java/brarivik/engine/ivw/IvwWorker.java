/*
 * One recognition session per object. `onCreate` gets a native handle from `IvwEngine.createIns`
 * and registers itself for that handle's results. `start` begins the session with `RED_DEF` and
 * stores the listener, `write` and `writeEnd` feed audio, `stop` ends the session and drops the
 * listener, and `onDestory` unregisters the handle. Results arrive in `onEngineResult` as bytes
 * and reach the listener as text.
 */
package brarivik.engine.ivw;

import android.util.Log;

public class IvwWorker implements IvwJni.IIvwEngineCallback {

    /**
     * Stays 0 until `onCreate`, and every engine call made before that uses handle 0.
     */
    private long ins = 0;
    private IIvwWorkerListener listener;
    private static final String TAG = "IvwWorker";

    public void onCreate() {
        this.ins = IvwEngine.createIns(this);
    }

    public void onDestory() {
        IvwEngine.destoryIns(this.ins);
    }

    public int start(IIvwWorkerListener listener) {
        int ret = IvwJni.start(this.ins, IvwEngine.RED_DEF);
        Log.d(TAG, "Start " + ins + ",ret:" + ret);
        // The listener is stored after `IvwJni.start` returns and whatever its return code is. A
        // result delivered while `start` is still running is therefore not passed on.
        this.listener = listener;
        return ret;
    }

    public int stop() {
        // A null listener means the session was not started or was already stopped, so the engine
        // is not called. The engine's stop code is only logged, and the method returns 0.
        if (listener == null) {
            return 0;
        }
        int stop = IvwJni.stop(ins);
        Log.d(TAG, "stop1111 " + ins + ",ret:" + stop);
        listener = null;
        return 0;
    }

    public int writeEnd() {
        int audioEnd = IvwJni.audioEnd(ins);
        Log.d(TAG, "audioEnd ins=" + ins + ",ret:" + audioEnd);
        return audioEnd;
    }

    public int write(byte[] data, int len) {
        int ivwret = IvwJni.audioWrite(ins, data, len);
        Log.d(TAG, "audioWrite len=" + len + ",ins=" + ins + ",ret:" + ivwret);
        return ivwret;
    }

    @Override
    public void onEngineResult(long ins, byte[] data, int flag) {
        // Decoded with the platform default charset, which is UTF-8 on Android. The listener
        // always receives error code 0.
        String text = new String(data);
        Log.d(TAG, "onEngineResult ins=" + ins + ",txt:" + text);
        IIvwWorkerListener iIvwWorkerListener = this.listener;
        if (iIvwWorkerListener != null) {
            iIvwWorkerListener.onResult(text, 0);
        }
    }

    public interface IIvwWorkerListener {
        void onResult(String jsonStr, int errCode);
    }
}
