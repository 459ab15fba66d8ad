/*
 * Chooses a fingerprint strategy by API level and exposes capability checks. The constructor
 * stores a PieAuthStrategy on Android P and later and a MarshmallowAuthStrategy on API 23 to 27,
 * and leaves authImpl null below 23. authenticate creates a new CancellationSignal for each call
 * and hands it, with the caller's AuthCallback, to that strategy. The hardware and enrollment
 * checks query FingerprintManager directly on P and later, delegate to the Marshmallow strategy on
 * 23 to 27, and return false below that.
 */
package auth;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

public class BiometricAuth {


    public AuthStrategy authImpl;
    public Activity activity;

    public BiometricAuth(Activity activity) {
        this.activity = activity;
        // P is tested first because any P device also passes the M test.
        if (isAtLeastP()) {
            authImpl = new PieAuthStrategy(activity);

        } else if (isAtLeastM()) {
            authImpl = new MarshmallowAuthStrategy(activity);

        }
    }

    public static BiometricAuth create(Activity activity) {
        return new BiometricAuth(activity);
    }

    /**
     * SDK版本是否大于等于23
     */
    public final boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * SDK版本是否大于等于Android P
     */
    public final boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }


    /**
     * 判断手机硬件是否具备指纹识别功能。
     */
    public boolean isHardwareDetected() {

        if (isAtLeastP()) {
            FingerprintManager fingerprintManager = activity.getSystemService(FingerprintManager.class);
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        } else if (isAtLeastM()) {
            // The cast holds because this branch runs only on API 23 to 27, where the constructor
            // stored a MarshmallowAuthStrategy.
            return ((MarshmallowAuthStrategy) authImpl).isHardwareDetected();
        }
        return false;
    }

    public void authenticate(AuthCallback callback) {
        //指纹识别的取消信号 CancellationSignal
        CancellationSignal signal = new CancellationSignal();
        // Requires authImpl to be set, which happens only on API 23 and above.
        authImpl.authenticate(signal, callback);

    }

    /**
     * 判断用户是否至少录入了一个指纹。
     */
    public boolean hasEnrolledFingerprints() {
        if (isAtLeastP()) {
            FingerprintManager fingerprintManager = activity.getSystemService(FingerprintManager.class);
            return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
        } else if (isAtLeastM()) {
            return ((MarshmallowAuthStrategy) authImpl).hasEnrolledFingerprints();
        }
        return false;
    }


    /**
     * Each method reports one outcome of a fingerprint attempt; onAuthError carries the platform
     * code and message.
     */
    public interface AuthCallback {
        /**
         * 验证失败时的回调
         */
        void onAuthFailed();//指纹无法识别时调用

        /**
         * 传感器暂时无法识别指纹时的回调
         */
        void onAuthHelp();//指纹识别提示语

        /**
         * 指纹识别错误
         */
        void onAuthError(int code, String msg);//指纹识别错误消息

        /**
         * 指纹识别成功
         */
        void onAuthSucceeded();//指纹识别成功

        /**
         * 主动停止指纹识别
         */
        void onCancel();


    }
}
