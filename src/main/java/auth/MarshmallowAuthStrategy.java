/*
 * Runs a fingerprint check on FingerprintManager and turns its four callbacks into
 * BiometricAuth.AuthCallback calls, with a cancel reported apart from a real error. Callers check
 * isHardwareDetected and hasEnrolledFingerprints before calling authenticate.
 */
package auth;

import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Fingerprint check through FingerprintManager (Android 6 to 8.1).
 */
@TargetApi(Build.VERSION_CODES.M)
public class MarshmallowAuthStrategy implements AuthStrategy {
    private final FingerprintManager fingerprintManager;

    public MarshmallowAuthStrategy(Activity activity) {
        // May be null where the system has no fingerprint service; both checks below then answer
        // false.
        fingerprintManager = activity.getSystemService(FingerprintManager.class);
    }

    public boolean isHardwareDetected() {
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
    }

    @Override
    public void authenticate(CancellationSignal cancellationSignal, final BiometricAuth.AuthCallback callback) {
        // No crypto object, flags 0 and a null handler: a plain check whose callbacks arrive on
        // the main looper. Unlike the checks above, this uses the manager without a null check.
        fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Cancelling through the signal ends in FINGERPRINT_ERROR_CANCELED, which callers
                // hear as onCancel, not as an error.
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onAuthError(errorCode, String.valueOf(errString));
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                // The help text is dropped; the callback is only told that help was given.
                callback.onAuthHelp();
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onAuthSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that is read but not recognised; the sensor keeps listening, so more
                // calls may follow.
                callback.onAuthFailed();
            }
        }, null);
    }
}
