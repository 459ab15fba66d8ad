package cn.rongcloud.common.util.log;

import android.content.Context;
import android.util.Log;

import com.elvishew.xlog.XLog;

/**
 * The meeting libraries' log: logcat, and the app's log files.
 */
public class SLog {

    public static void init(Context context) {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        XLog.e(tag + " " + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
