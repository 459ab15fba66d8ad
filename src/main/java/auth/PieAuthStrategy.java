/*
 * Shows the system BiometricPrompt and maps its callbacks onto BiometricAuth.AuthCallback, with
 * cancels reported apart from errors. The prompt, its negative button and its callbacks all run on
 * the activity's main executor, so the callback is called on the UI thread.
 */
package auth;

import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Fingerprint check through the system's BiometricPrompt (Android 9 and up).
 */
@TargetApi(Build.VERSION_CODES.P)
public class PieAuthStrategy implements AuthStrategy {
    private final Activity activity;

    public PieAuthStrategy(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void authenticate(CancellationSignal cancellationSignal, final BiometricAuth.AuthCallback callback) {
        // build() throws unless both a title and a negative button are set, so neither line can be
        // dropped.
        BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                .setTitle("指纹验证")
                .setNegativeButton("取消", activity.getMainExecutor(), (dialog, which) -> {
                    // The prompt stops only through the shared signal, so the button cancels it
                    // before reporting onCancel.
                    cancellationSignal.cancel();
                    callback.onCancel();
                })
                .build();
        prompt.authenticate(cancellationSignal, activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Both a cancel by the system or the signal and one by the user count as onCancel;
                // any other code goes to onAuthError with its message.
                if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED || errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onAuthError(errorCode, String.valueOf(errString));
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                // The help text is dropped; the callback only hears that help was given.
                callback.onAuthHelp();
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                callback.onAuthSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger read but not recognised; the prompt stays up, so more calls may follow.
                callback.onAuthFailed();
            }
        });
    }
}
