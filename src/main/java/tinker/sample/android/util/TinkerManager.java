/*
 * Wraps Tinker hot-patch setup and use behind static calls. The application-like object is stored
 * once and reused, and a shared flag makes installation happen at most once per process. Patches
 * are applied either from a local path or after a download is checked against an MD5 and,
 * optionally, unzipped. It also sets a default uncaught exception handler once, clears patches,
 * kills the app's processes, and loads a native library after the armeabi copy is installed.
 */
package tinker.sample.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dx168.patchsdk.utils.DownloadUtil;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.library.TinkerLoadLibrary;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;

import tinker.sample.android.crash.SampleUncaughtExceptionHandler;
import tinker.sample.android.reporter.SampleLoadReporter;
import tinker.sample.android.reporter.SamplePatchListener;
import tinker.sample.android.reporter.SamplePatchReporter;
import tinker.sample.android.service.SampleResultService;
import tinker.sample.android.update.ZipUtils;

public class TinkerManager {

    private static final String TAG = "Tinker.TinkerManager";

    /**
     * Shared by both install methods, so whichever runs first wins and the other only logs a
     * warning; nothing resets it.
     */
    private static boolean isInstalled = false;
    private static ApplicationLike applicationLike;
    private static SampleUncaughtExceptionHandler uncaughtExceptionHandler;

    public static void setTinkerApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static ApplicationLike getTinkerApplicationLike() {
        return applicationLike;
    }

    public static void initFastCrashProtect() {
        // The handler is created only once; later calls keep the first instance as the process
        // default.
        if (uncaughtExceptionHandler == null) {
            uncaughtExceptionHandler = new SampleUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
        }
    }

    public static void setUpgradeRetryEnable(boolean enable) {
        // setTinkerApplicationLike must have run first, because applicationLike is dereferenced
        // here without a null check.
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
    }

    public static void sampleInstallTinker(ApplicationLike appLike) {
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        // Uses Tinker's default reporters, listener and result service, unlike installTinker.
        TinkerInstaller.install(appLike);
        isInstalled = true;
    }

    public static void installTinker(ApplicationLike appLike) {
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        // Plugs in the sample load reporter, patch reporter and patch listener, the result service
        // class and an UpgradePatch processor, all built from the application of appLike.
        TinkerInstaller.install(appLike,
                new SampleLoadReporter(appLike.getApplication()),
                new SamplePatchReporter(appLike.getApplication()),
                new SamplePatchListener(appLike.getApplication()),
                SampleResultService.class,
                new UpgradePatch());
        isInstalled = true;
    }

    //接收并加载补丁
    public static void onReceiveUpgradePatch(Context context, String patchLocalPath) {
        TinkerInstaller.onReceiveUpgradePatch(context, patchLocalPath);
    }


    //清除补丁
    public static void cleanPatch(Context context) {
        Tinker.with(context).cleanPatch();
    }

    public static void killProcess(Context context) {
        // Other processes of the app are killed first, before the current process ends itself on
        // the next line.
        ShareTinkerInternals.killAllOtherProcess(context);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void loadZipUrlPatch(final Context context, String url, final String dirPath, final String loadFilePath, final boolean isZipFile, final String md5) {
        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called from a thread that has one, such as the main thread; download progress and
        // results arrive as messages.
        DownloadUtil.download(url, dirPath, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The what values are 0 for error, 1 for cancel, 2 for finished with msg.obj as
                // the downloaded file path, and 3 for progress with msg.obj as a percentage.
                switch (msg.what) {
                    case 0:
                        Log.e("DL", "onError :" + msg.obj);
                        break;
                    case 1:
                        Log.e("DL", "cancel thread id:" + msg.obj);
                        break;
                    case 2:
                        Log.e("DL", "finish filepath:" + msg.obj);

                        File file = new File(msg.obj.toString());

                        // A missing file or an MD5 mismatch ends handling silently, while an empty
                        // md5 throws from checkMd5.
                        if (file.exists() && Md5Utils.checkMd5(file, md5)) {
                            //下载的是压缩文件
                            if (isZipFile) {
                                // The archive is unpacked into dirPath, the same folder the
                                // download went to, so loadFilePath is expected to name a file
                                // among the unpacked contents.
                                Log.e("DL", "解压完成路径: " + ZipUtils.unZipFile(
                                        msg.obj.toString(),//zip文件
                                        dirPath//解压路径
                                ) + " 目标加载文件： " + loadFilePath);
                            }
                            File patchFile = new File(loadFilePath);
                            // Only an existing target file is passed to Tinker; when it is
                            // missing, only a log line is written.
                            if (patchFile.exists()) {
                                TinkerManager.onReceiveUpgradePatch(context, patchFile.getAbsolutePath());
                            } else {
                                Log.d(TAG, patchFile.getAbsolutePath() + " 不存在！！！");

                            }
                        } else {
                            return;
                        }
                        break;
                    case 3:
                        Log.e("DL", "downloading:" + msg.obj + "%");
                        break;
                }
            }
        });
    }

    /**
     * 安装 armeabi 的 so 库, 然后加载指定的库
     */
    public static void installNavitveLibraryABI(Context appContext, String libName) {
        // Runs before System.loadLibrary so the armeabi copy is in place when libName is loaded.
        TinkerLoadLibrary.installNavitveLibraryABI(appContext, "armeabi");
        System.loadLibrary(libName);
    }

    public static Tinker getTinker(Context context) {
        return Tinker.with(context);
    }

}
