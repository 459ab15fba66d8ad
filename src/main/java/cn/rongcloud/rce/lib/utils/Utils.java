/*
 * Resolves directories for downloaded attachments and cached files, preferring external storage,
 * and reports whether a network connection is active.
 */
package cn.rongcloud.rce.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.rce.lib.R;

import java.io.File;
import java.util.Objects;

public class Utils {
    public final static String PIN_ATTACH = "pinAttach";

    /**
     * Falls back to the literal "/sdcard" when storage is not mounted. Otherwise it uses the
     * storage root plus "pinAttach", created with a single-level mkdir whose result is ignored.
     */
    public static String getAttachDownloadDir(Context context){
        String dir = "/sdcard";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//判断sd卡是否存在
            dir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator+PIN_ATTACH;
            File csFileDir = new File(dir);
            if (!csFileDir.exists()) {
                csFileDir.mkdir();
            }
        }
        return dir;
    }

    public static String getFileDiskCacheDir(Context context) {
        String cachePath = null;
        // Non-removable external storage is used even when not reported mounted. requireNonNull
        // throws if no external cache dir is available.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = Objects.requireNonNull(context.getExternalCacheDir()).getPath();
        } else {
            // A toast is shown, and the internal cache directory is used here.
            ToastUtil.showToast(R.string.sd_not_install);
            cachePath = context.getCacheDir().getPath();
        }
        // The "file_cache" subdirectory is only named here, not created.
        return cachePath + File.separator + "file_cache";
    }

    /**
     * Returns true only when there is an active network that reports itself connected.
     */
    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isConnected();
        }
        return false;
    }
}
