/*
 * Static start-up routine taking any Context. It hands the context to MultiDexApp, sets up
 * logging, and points the SDK's HTTPS hostname verifier and SSL context to the platform defaults.
 * It then performs the same main-process-only manager setup as the application class.
 */
package cn.rongcloud;

import android.content.Context;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import cn.rongcloud.common.application.MultiDexApp;
import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.util.TimeUtil;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.sealmeetinglib.util.LibRequestMsgUtil;

import io.rong.common.SystemUtils;
import io.rong.common.utils.SSLUtils;

public class MeetingLibConfig {

    public static void init(Context application) {

        MultiDexApp.setContext(application);

        SLog.init(application);
        // 设置系统默认的证书验证，两个方法必须一起设置
        SSLUtils.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        // getDefault throws NoSuchAlgorithmException when no default context exists; the hostname
        // verifier set just above stays in place either way.
        try {
            SSLUtils.setSSLContext(SSLContext.getDefault());
        } catch (NoSuchAlgorithmException e) {
            // 无默认 SSLContext 时保持 SDK 自身的设置
        }

        // 主进程不一定排第一，某些三方sdk可能会自己抢先起进程，
        // 这会导致多个进程执行Application的onCreate方法，即这些sdk都会有自己的Application。
        if (application.getPackageName().equals(SystemUtils.getCurrentProcessName(application))) {
            // 以下代码，只想在主进程去执行
            GlideManager.getInstance().init(application);
            LibRequestMsgUtil.init(application);
            TimeUtil.init(application);
            ToastUtil.init(application);
            CacheManager.getInstance().init(application);
            ThreadManager.getInstance().init();
        }
    }
}
