/*
 * Issues the SDK's authentication HTTP calls. Each method gets the AuthApi proxy from
 * EpassBaseSDK, builds a URL or a fastjson-serialized application/json body from its arguments and
 * from values saved through SPUtils (base login URL, app id, login name, user id), and subscribes
 * a matching observer that passes the outcome to the caller's ApiResultCallBack. Every request
 * runs on the RxJava io scheduler and delivers its result on the Android main thread. The methods
 * keep no mutable state of their own. They rely on those preferences having been written before
 * they are called.
 */
package auth;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.garvotor.eaccount3.bean.AuthExecuteReq;
import com.garvotor.eaccount3.bean.LoginAuthReq;
import com.garvotor.eaccount3.bean.QueryAuthMethodsReq;
import com.garvotor.eaccount3.bean.SendSmsForSinReq;
import com.garvotor.eaccount3.bean.SmsCommonAuthReq;
import com.garvotor.eaccount3.bean.VerifyPasswordReq;
import com.garvotor.epassbase.api.EpassBaseSDK;
import com.garvotor.epassbase.api.EpassUtils;
import com.garvotor.epassbase.bean.ApiResult;
import com.garvotor.epassbase.callback.ApiResultCallBack;
import com.garvotor.epassbase.sp.SPUtils;
import com.garvotor.epassbase.util.SignUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AuthManager {
    /**
     * Single eagerly created instance returned by getInstance; every observer is handed the
     * manager that issued its request.
     */
    public static final AuthManager INSTANCE = new AuthManager();

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public void getJsPublicKey(Context context, ApiResultCallBack callBack) {
        AuthApi api = EpassBaseSDK.Builder().getAPi(context, AuthApi.class);
        String url =  "authCenterSdk/getJsPublicKey";
        // The stored base login URL is prepended verbatim, so if the preference is unset only the
        // relative path remains.
        url = SPUtils.get(context, "bambooclound_login_url", "") + url;
        Observable<ApiResult<Object>> observable = api.get(url);
        JsPublicKeyObserver jsPublicKeyObserver = new JsPublicKeyObserver(this, context, callBack);
        // Network work runs on the io scheduler and observer callbacks on the main thread, so
        // ApiResultCallBack methods may update views; every method below repeats this chain.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsPublicKeyObserver);
    }

    public void initApp(Context context, ApiResultCallBack callBack) {
        AuthApi api = EpassBaseSDK.Builder().getAPi(context, AuthApi.class);
        String url =  (String) SPUtils.get(context, "bambooclound_login_url", "") + "/authCenter/initApp";
        Observable<ApiResult<Object>> observable = api.get(url);
        InitAppObserver initAppObserver = new InitAppObserver(this, context, callBack);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(initAppObserver);
    }

    public void getOtpKey(Context context, ApiResultCallBack callBack) {
        AuthApi api = EpassBaseSDK.Builder().getAPi(context, AuthApi.class);
        // Relative path whose query carries the id saved under H5_USER_ID and a fixed accessToken
        // value, appended without URL encoding.
        String url = "authn/getOtpKey?userId=" +
                SPUtils.get(context, "H5_USER_ID", "") + "&accessToken=" + "xxx";
        Observable<ApiResult<Object>> observable = api.getOtpKey(url);
        OtpKeyObserver otpKeyObserver = new OtpKeyObserver(this, context, callBack,context);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(otpKeyObserver);
    }

    public void queryAuthMethods(Context context, ApiResultCallBack callBack) {
        AuthApi api = EpassBaseSDK.Builder().getAPi(context, AuthApi.class);
        String userId = (String) SPUtils.get(context, "bambooclound_app_id", "");
        // The value saved under bambooclound_app_id fills the first constructor argument, next to
        // the fixed request type chain_type and "1".
        QueryAuthMethodsReq authMethodsReq = new QueryAuthMethodsReq(userId, "chain_type", "1");
        Observable<ApiResult<Object>> observable = api.queryAuthMethods(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSON.toJSONString(authMethodsReq)));
        QueryAuthMethodsObserver queryAuthMethodsObserver = new QueryAuthMethodsObserver(this, context, callBack);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queryAuthMethodsObserver);
    }

    public void authExecute(Context context,
                            String authChainCode, String authModuleCode, String type, String face, ApiResultCallBack callBack) {
        // Forwards an empty bizToken; only the face types below read bizToken.
        authExecute(context, authChainCode, authModuleCode, type, "", face, callBack);
    }

    public void authExecute(Context context,
                            String authChainCode, String authModuleCode, String type,
                            String bizToken, String face, ApiResultCallBack callBack) {

        AuthApi api = EpassBaseSDK.Builder().getAPi(context, AuthApi.class);
        AuthExecuteReq authExecuteReq = new AuthExecuteReq();
        // entityId is written into the request and reused in the sign string below, so both see
        // the same value.
        String entityId = (String) SPUtils.get(context, "bambooclound_app_id", "");
        authExecuteReq.setAuthChainCode(authChainCode);
        authExecuteReq.setAuthModuleCode(authModuleCode);
        authExecuteReq.setEntityId(entityId);
        authExecuteReq.setRequestType("chain_type");
        authExecuteReq.setRequestNumber("");
        String loginName = (String) SPUtils.get(context, "H5_LOGIN_NAME", "");
        AuthExecuteReq.AuthParaBean authParaBean = new AuthExecuteReq.AuthParaBean();
        authParaBean.setLoginName(loginName);
        // type picks which key field receives the face argument; it must be non-null, since
        // switching on a null String throws NullPointerException. Unmatched types send only the
        // login name.
        switch (type) {
            case "appFace":
            case "sdkAuthFace":
                authParaBean.setFaceKey(face);
                authParaBean.setBizToken(bizToken);
                break;
            case "appFinger":
                // Fingerprint success is sent as the literal "true"; the face argument is ignored.
                authParaBean.setFingerKey("true");
                break;
            case "appGesture":
                // Gesture and voice results also arrive in the face parameter, each going to its
                // own key field.
                authParaBean.setGestureKey(face);
                break;
            case "appVoice":
                authParaBean.setVoiceKey(face);
                break;
            case "appQr":
                // QR login clears two fields on the outer request, not on the auth para bean.
                authExecuteReq.setEpSessionKey("");
                authExecuteReq.setLoginEntityId("");
                break;
            default:
                break;
        }
        authExecuteReq.setAuthPara(authParaBean);
        // Sign input is module code, chain code, entity id and login name joined with no
        // separator; for example "m", "c", "e", "u" gives "mceu", which SignUtil.generateMyTOTP
        // turns into the sign code.
        String authExecuteStr = authModuleCode + authChainCode +
                entityId + loginName;
        String signCode = SignUtil.generateMyTOTP(authExecuteStr);
        // The bean is already attached to the request, so this value still reaches the JSON
        // because serialization happens afterwards, in the next statement.
        authParaBean.setSignCode(signCode);
        Observable<ApiResult<Object>> observable = api.authExecute("authn/authn/authExecute", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSON.toJSONString(authExecuteReq)));
        AuthExecuteObserver authExecuteObserver = new AuthExecuteObserver(this, context, callBack);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authExecuteObserver);

    }

    public void sendSmsMsg(Context context, String loginName, ApiResultCallBack callBack) {
        AuthApi api = EpassBaseSDK.Builder().getAPi(context, AuthApi.class);
        // loginName is appended without URL encoding and the language is fixed to zh_CN; the reply
        // is read as a raw String, not an ApiResult.
        String url = "authn/authn/sendSmsMsg?lang=zh_CN&loginName=" + loginName;
        Observable<String> observable = api.sendSmsMsg(url);
        SendSmsMsgObserver sendSmsMsgObserver = new SendSmsMsgObserver(this, context, callBack);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sendSmsMsgObserver);

    }

    public void verifyPassword(Context context, String userId, String password, String type, String token, ApiResultCallBack callBack) {
        AuthApi api = EpassBaseSDK.Builder().getAPi(context, AuthApi.class);

        VerifyPasswordReq passwordReq;
        // The "pwd" type sends only user id and type; every other type also sends the token.
        if ("pwd".equals(type)) {
            passwordReq = new VerifyPasswordReq(userId, type);
        } else {
            passwordReq = new VerifyPasswordReq(userId, type, token);
        }
        // The password goes to commonAuth as its own argument, separate from the JSON body.
        Observable<ApiResult<Object>> observable = api.commonAuth("bam-epass-service/api/auth/commonAuth", password, RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSON.toJSONString(passwordReq)));
        VerifyPasswordObserver passwordObserver = new VerifyPasswordObserver(this, context, callBack);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(passwordObserver);

    }

    public void smsCommonAuth(Context context, String authPara, String authType, String verifyCode, ApiResultCallBack callBack) {
        AuthApi api = EpassBaseSDK.Builder().getAPi(context, AuthApi.class);
        SmsCommonAuthReq commonAuthReq = new SmsCommonAuthReq();
        commonAuthReq.setAuthPara(authPara);
        commonAuthReq.setVerifyCode(verifyCode);
        // The body's authType is always smsCode; the authType parameter is passed to commonAuth
        // separately instead.
        commonAuthReq.setAuthType("smsCode");
        Observable<ApiResult<Object>> observable = api.commonAuth("bam-epass-service/api/auth/commonAuth", authType, RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSON.toJSONString(commonAuthReq)));
        SmsCommonAuthObserver smsCommonAuthObserver = new SmsCommonAuthObserver(this, context, callBack);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(smsCommonAuthObserver);

    }

    public void queryAuthStatus(Context context, String deviceIdentity, ApiResultCallBack callBack) {
        AuthApi api = EpassBaseSDK.Builder().getAPi(context, AuthApi.class);
        // deviceIdentity goes straight to the API and the reply is read as a raw String.
        Observable<String> observable = api.queryAuthStatus(deviceIdentity);
        AuthQueryObserver authQueryObserver = new AuthQueryObserver(this, context, context, callBack);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authQueryObserver);

    }

    public void getAuthChainInfo(Context context,
                                 String chain_type, String entityId, String authChainCode, ApiResultCallBack callBack) {
        AuthApi api = EpassBaseSDK.Builder().getAPi(context, AuthApi.class);
        // Arguments are forwarded unchanged; here the entity id comes from the caller, not from
        // preferences.
        Observable<ApiResult<Object>> observable = api.getAuthChainInfo(chain_type, entityId, authChainCode);
        AuthChainObserver authChainObserver = new AuthChainObserver(this, context, callBack);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authChainObserver);
    }

    public void getAuthChainCode(Context context, ApiResultCallBack callBack) {
        AuthApi api = EpassBaseSDK.Builder().getAPi(context, AuthApi.class);
        String authChainCodePath = "authCenterSdk/getAuthChainCode";
        String url = (String) SPUtils.get(context, "bambooclound_login_url", "");
        String appId = (String) SPUtils.get(context, "bambooclound_app_id", "");
        // The device id from EpassUtils and Build.ID, the platform build identifier, are sent
        // along with the app id; the URL is the stored base joined directly to the path.
        String uuid = EpassUtils.get().getDeviceID(context);
        String nst = Build.ID;
        Observable<ApiResult<Object>> observable = api.getAuthChainCode(
                url + authChainCodePath, appId, uuid, nst);
        AuthChainCodeObserver chainCodeObserver = new AuthChainCodeObserver(this, context, callBack);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chainCodeObserver);

    }

    public void loginAuthExecute(Context context,
                                 String authChainCode,
                                 String authModuleCode,
                                 LoginAuthReq.AuthParaBean authParaBean,
                                 String lck,
                                 String requestNumber,
                                 String requestType,
                                 ApiResultCallBack callBack) {
        AuthApi api = EpassBaseSDK.Builder().getAPi(context, AuthApi.class);
        String authExecutePath = "authCenterSdk/authExecute";
        String url = (String) SPUtils.get(context, "bambooclound_login_url", "");
        String appId = (String) SPUtils.get(context, "bambooclound_app_id", "");
        LoginAuthReq authExecuteReq = new LoginAuthReq();
        authExecuteReq.setAuthChainCode(authChainCode);
        authExecuteReq.setAuthModuleCode(authModuleCode);
        authExecuteReq.setLck(lck);
        authExecuteReq.setRequestNumber(requestNumber);
        authExecuteReq.setEntityId(appId);

        authExecuteReq.setRequestType(requestType);

        // For the three SDK biometric modules the caller's authParaBean is changed in place to
        // carry the app id; other modules send it untouched. authModuleCode must be non-null for
        // the switch.
        switch (authModuleCode) {
            case "sdkAuthFinger":
            case "sdkAuthVoice":
            case "sdkAuthFace":
                authParaBean.setEntityId(appId);
                break;
        }
        authExecuteReq.setAuthPara(authParaBean);
        // Unlike authExecute above, this posts to the base login URL plus
        // authCenterSdk/authExecute and adds no sign code; lck, requestNumber and requestType come
        // from the caller.
        Observable<ApiResult<Object>> observable = api.authExecute(url + authExecutePath, RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSON.toJSONString(authExecuteReq)));
        LoginAuthObserver authExecuteObserver = new LoginAuthObserver(this, context, context, callBack);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authExecuteObserver);

    }

    public void sendSmsForSin(Context context, String userToken, String serial, ApiResultCallBack callBack) {
        AuthApi api = EpassBaseSDK.Builder().getAPi(context, AuthApi.class);
        SendSmsForSinReq forSinReq = new SendSmsForSinReq();
        // The serial argument fills the request's username field.
        forSinReq.setUsername(serial);
        forSinReq.setUserToken(userToken);
        Observable<ApiResult<Object>> observable = api.sendSms("bam-epass-service/api/user/sendSms", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSON.toJSONString(forSinReq)));
        SignSmsObserver smsObserver = new SignSmsObserver(this, context, callBack);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(smsObserver);
    }

}
