/*
 * Exposes one shared instance whose methods pass their arguments to the AuthManager singleton and
 * leave the result to the given callback. Apart from frSignalAuth, none of them keeps state or
 * checks input. frSignalAuth runs the device's fingerprint check through BiometricAuth and turns
 * its outcomes into SingalAuthCallBack calls.
 */
package com.garvotor.eaccount3.call;

import android.app.Activity;
import android.content.Context;

import com.garvotor.eaccount3.bean.LoginAuthReq;
import com.garvotor.eaccount3.callback.SingalAuthCallBack;
import com.garvotor.epassbase.callback.ApiResultCallBack;

import auth.AuthManager;
import auth.BiometricAuth;

/**
 * Stand-in for the Epass auth SDK's entry point (sign-in service, not to be had here): each call
 * is one request of AuthManager to the sign-in server, which does the checking; the fingerprint
 * check is the device's own.
 */
public class EpassAuthSDK {

    /**
     * This object is created when the class loads, and Builder returns the same object on every
     * call.
     */
    private static final EpassAuthSDK INSTANCE = new EpassAuthSDK();

    public static EpassAuthSDK Builder() {
        return INSTANCE;
    }

    public void getJsPublicKey(Context context, ApiResultCallBack<String> callBack) {
        AuthManager.getInstance().getJsPublicKey(context, callBack);
    }

    public void getAuthChainCode(Context context, ApiResultCallBack<String> callBack) {
        AuthManager.getInstance().getAuthChainCode(context, callBack);
    }

    /**
     * sendSms forwards to sendSmsMsg; the method names here and in AuthManager do not always
     * match.
     */
    public void sendSms(Context context, String loginName, ApiResultCallBack<String> callBack) {
        AuthManager.getInstance().sendSmsMsg(context, loginName, callBack);
    }

    public void loginAuth(Context context, String authChainCode, String moduleCode, LoginAuthReq.AuthParaBean authPara,
                          String lck, String requestNumber, String requestType, ApiResultCallBack<String> callBack) {
        AuthManager.getInstance().loginAuthExecute(context, authChainCode, moduleCode, authPara, lck, requestNumber,
                requestType, callBack);
    }

    public void queryAuthMethods(Context context, ApiResultCallBack<String> callBack) {
        AuthManager.getInstance().queryAuthMethods(context, callBack);
    }

    /**
     * The two auxAuth overloads differ only in their trailing Strings: this one sends a single
     * key, the other sends a bizToken and a faceKey together.
     */
    public void auxAuth(Context context, String authChainCode, String moduleCode, String type, String key,
                        ApiResultCallBack<String> callBack) {
        AuthManager.getInstance().authExecute(context, authChainCode, moduleCode, type, key, callBack);
    }

    public void auxAuth(Context context, String authChainCode, String moduleCode, String type, String bizToken,
                        String faceKey, ApiResultCallBack<String> callBack) {
        AuthManager.getInstance().authExecute(context, authChainCode, moduleCode, type, bizToken, faceKey, callBack);
    }

    public void otpKeyGet(Context context, ApiResultCallBack<String> callBack) {
        AuthManager.getInstance().getOtpKey(context, callBack);
    }

    /** Reads the app's settings again, the OTP step among them. */
    public void updateOtpStep(Context context, ApiResultCallBack<String> callBack) {
        AuthManager.getInstance().initApp(context, callBack);
    }

    public void verifyPasswordOrFace(Context context, String password, String userId, ApiResultCallBack<String> callBack) {
        // Both overloads call verifyPassword, and the fourth argument picks the check: "pwd" with
        // an empty token, or "face" with the bizToken. In both, the caller passes the secret
        // before userId, while AuthManager receives userId first.
        AuthManager.getInstance().verifyPassword(context, userId, password, "pwd", "", callBack);
    }

    public void verifyPasswordOrFace(Context context, String faceKey, String userId, String bizToken,
                                     ApiResultCallBack<String> callBack) {
        // This is the same call as the password check, with "face" and the bizToken filled in.
        AuthManager.getInstance().verifyPassword(context, userId, faceKey, "face", bizToken, callBack);
    }

    public void sendSmsForSin(Context context, String userToken, String username, ApiResultCallBack<String> callBack) {
        AuthManager.getInstance().sendSmsForSin(context, userToken, username, callBack);
    }

    public void smsCommonAuth(Context context, String userToken, String username, String verifyCode,
                              ApiResultCallBack<String> callBack) {
        AuthManager.getInstance().smsCommonAuth(context, userToken, username, verifyCode, callBack);
    }

    public void frSignalAuth(Activity activity, final SingalAuthCallBack callBack) {
        BiometricAuth auth = BiometricAuth.create(activity);
        // Returns early with error "-2" when no fingerprint hardware is found and with "-3" when
        // none is enrolled; only after both checks pass does authenticate run.
        if (!auth.isHardwareDetected()) {
            callBack.error("-2", "设备不支持指纹");
            return;
        }
        if (!auth.hasEnrolledFingerprints()) {
            callBack.error("-3", "未录入指纹");
            return;
        }
        auth.authenticate(new BiometricAuth.AuthCallback() {
            // A single failed match and help events are ignored, so the callback waits for a later
            // outcome.
            @Override
            public void onAuthFailed() {
            }

            @Override
            public void onAuthHelp() {
            }

            @Override
            public void onAuthError(int code, String msg) {
                // The numeric error code is passed on as text, so code 7 becomes "7".
                callBack.error(String.valueOf(code), msg);
            }

            @Override
            public void onAuthSucceeded() {
                callBack.signalAuthSuccess(true);
            }

            @Override
            public void onCancel() {
                // Cancelling is the only outcome that reports false; errors go to error, and
                // success reports true.
                callBack.signalAuthSuccess(false);
            }
        });
    }
}
