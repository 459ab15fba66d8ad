/*
 * Wraps FingerprintManagerCompat behind a two-method callback and keeps a per-user on/off flag for
 * the fingerprint lock in shared preferences. authenticate turns the platform callbacks into a
 * success call or an error code, using 0 for a rejected finger or a failure to start. The
 * preference helpers name their file after the current user id.
 */
package cn.rongcloud.rce.kit.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import cn.rongcloud.rce.lib.CacheTask;

/**
 * 指纹锁工具类
 *
 */

public class FingerPrintUtil {
    private static final String SP_FINGER_INFO = "finger_info";
    private static final String KEY_ENABLE_FINGER_PRINT = "enable_finger_print";

    private FingerPrintUtil() {
    }

    public static void authenticate(Context context, CancellationSignal cancel, final FingerPrintAuthenticationCallback callback){
        // A null callback is rejected before any fingerprint work starts.
        if (callback == null) {
            throw new IllegalArgumentException("Must supply an authentication callback.");
        }
        // Any exception from building the crypto object or starting authentication is reported as
        // failure code 0 instead of being thrown.
        try {
            FingerprintManagerCompat.CryptoObject object = CryptoObjectHelper.create();
            FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
            manager.authenticate(object, 0, cancel, new FingerprintManagerCompat.AuthenticationCallback() {

                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    super.onAuthenticationError(errMsgId, errString);
                    // Errors pass their platform code through unchanged; the caller compares it
                    // with specific values.
                    callback.onAuthenticationFailed(errMsgId);
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    // Help messages are not passed on to the callback.
                    super.onAuthenticationHelp(helpMsgId, helpString);
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    boolean success = false;
                    try {
                        // Running doFinal on the authenticated cipher checks that the key works.
                        // If it throws, neither success nor failure reaches the caller.
                        result.getCryptoObject().getCipher().doFinal();
                        success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(success){
                        callback.onAuthenticationSucceeded();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    // A finger that was read but not recognised is reported as code 0.
                    callback.onAuthenticationFailed(0);
                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onAuthenticationFailed(0);
        }
    }

    /**
     * 检测设备是否支持指纹功能。
     * 仅表示硬件支持指纹
     */
    public static boolean checkIfSupportFingerPrint(Context context){
        return  FingerprintManagerCompat.from(context).isHardwareDetected();
    }

    /**
     * 是否存在有效的指纹
     * @param context
     * @return
     */
    public static boolean hasFingerPrint(Context context) {
        return FingerprintManagerCompat.from(context).hasEnrolledFingerprints();
    }

    /**
     * 设置是否打开指纹锁
     * @param context
     * @param enabled
     */
    public static void setFingerPrintEnabled(Context context, boolean enabled) {
        // commit writes synchronously; its boolean result is ignored.
        getSharedPreference(context).edit().putBoolean(KEY_ENABLE_FINGER_PRINT, enabled).commit();
    }

    /**
     * 是否已经打开指纹锁
     * @param context
     * @return
     */
    public static boolean getFingerPrintEnabled(Context context) {
        // Defaults to false when the flag was never written for this user.
        return getSharedPreference(context).getBoolean(KEY_ENABLE_FINGER_PRINT, false);
    }

    private static SharedPreferences getSharedPreference(Context context) {
        // The file name appends the user id, so each user has a separate flag; for example, user
        // id "u1" uses file "finger_infou1".
        return context.getSharedPreferences(SP_FINGER_INFO + CacheTask.getInstance().getUserId(), Context.MODE_PRIVATE);
    }

    /**
     * Success carries no arguments; failure carries the platform error code or 0.
     */
    public interface FingerPrintAuthenticationCallback {
        void onAuthenticationSucceeded();

        void onAuthenticationFailed(int errorCode);
    }
}
