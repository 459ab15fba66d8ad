/*
 * Contract for API-level-specific fingerprint prompts, reporting through
 * BiometricAuth.AuthCallback.
 */
package auth;

import android.os.CancellationSignal;

public interface AuthStrategy {
    void authenticate(CancellationSignal mCancellationSignal, BiometricAuth.AuthCallback mFingerprintIdentifyCallback)   ;
}
