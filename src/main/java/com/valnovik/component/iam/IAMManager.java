/*
 * Wraps an identity-authentication SDK in static calls that deliver their outcome as one JSON
 * string through IAMCallback. Login flows run asynchronous steps in a chain:
 * getAuthChainCodeByType fetches the chain list and picks the entry for a fixed module code.
 * Password flows then fetch a public key and encrypt the password, and every flow ends in
 * loginAuth. Auxiliary authentication follows the same pattern through queryAuthMethodsByType. The
 * Application stored by init is shared state that almost every call reads, so init must run first.
 * SDK results are serialized whole; results built here are a code, message and data object.
 */
package com.valnovik.component.iam;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvotor.eaccount3.bean.LoginAuthReq.AuthParaBean;
import com.garvotor.eaccount3.call.EpassAuthSDK;
import com.garvotor.eaccount3.callback.SingalAuthCallBack;
import com.garvotor.epassbase.api.EpassBaseSDK;
import com.garvotor.epassbase.api.EpassUtils;
import com.garvotor.epassbase.bean.ApiErrorResult;
import com.garvotor.epassbase.bean.ApiResult;
import com.garvotor.epassbase.callback.ApiResultCallBack;
import com.garvotor.epassbase.otp.TOTPUtils;
import com.garvotor.epassbase.sp.SPUtils;
import com.garvotor.epassself.api.EpassSelfSDK;
import com.valnovik.component.iam.bean.AuthMethod;
import com.valnovik.component.iam.bean.GetAuthChainType;
import com.valnovik.component.iam.bean.GetAuthChainType.AuthListBean;
import com.valnovik.component.iam.utils.EncryptUtils;
import com.valnovik.component.iam.utils.JsonUtils;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nothing is returned directly; each public flow answers through its IAMCallback, and a null
 * callback silently drops the result because every callbackResult overload checks for null first.
 */
public class IAMManager {

  /**
   * Set only by init; before that it is null and would be handed to the SDK as the context by
   * every method that uses it.
   */
  private static Application mApp;

  /**
   * Compared with the "code" field of serialized SDK results and with the "status" field in
   * queryAuthMethodsByType, and used as the code of results built locally here.
   */
  private static final String SUCCESS_CODE = "200";

  /**
   * EPASS 初始化 只需初始化一次
   * <p>
   * context 上下文 appId 应用id appKey 应用key appSecret 应用秘钥
   */
  public static void init(Context context, String appId, String appKey, String appSecret) {
    // Keeps the application context rather than the caller's context, so the static field does not
    // hold on to an Activity.
    mApp = (Application) context.getApplicationContext();
    EpassBaseSDK.Builder().logEnable(false).init(mApp);
    EpassBaseSDK.Builder().setGlobalConfig(appId, appKey, appSecret);
  }

  /**
   * 获取公钥 用于密码加密
   */
  public static void getPublicKey(final IAMCallback callback) {
    // Both the success and error branches forward the SDK object serialized as JSON, so the caller
    // must inspect the code inside the string to tell them apart.
    EpassAuthSDK.Builder().getJsPublicKey(mApp, new ApiResultCallBack<String>() {
      @Override
      public void success(ApiResult<String> result) {
        callbackResult(result, callback);
      }

      @Override
      public void error(ApiErrorResult result) {
        callbackResult(result, callback);
      }
    });
  }

  /**
   * 获取AuthChain 获取后交给认证使用
   */
  public static void getAuthChainCode(final IAMCallback callback) {
    EpassAuthSDK.Builder().getAuthChainCode(mApp, new ApiResultCallBack<String>() {
      @Override
      public void success(ApiResult<String> result) {
        callbackResult(result, callback);
      }

      @Override
      public void error(ApiErrorResult result) {
        callbackResult(result, callback);
      }
    });
  }

  /**
   * Parses the JSON string that callbackResult built from the chain list. The matching entry's
   * chain and module codes, plus lck and requestType, go to loginTypeCallback. On a non-success
   * code the raw string goes to callback and loginTypeCallback is never called, so the login chain
   * stops there.
   */
  private static void getAuthChainCodeByType(final String moduleCode, final IAMCallback callback,
      final LoginTypeCallback loginTypeCallback) {
    getAuthChainCode(new IAMCallback() {
      @Override
      public void onCallback(String result) {
        JSONObject json = JSON.parseObject(result);
        if (SUCCESS_CODE.equals(json.getString("code"))) {
          GetAuthChainType data = JSON.parseObject(json.getString("data"), GetAuthChainType.class);
          // An empty data payload still continues the flow, with four empty strings, rather than
          // reporting an error.
          if (data == null) {
            loginTypeCallback.onCallback("", "", "", "");
          } else {
            List<AuthListBean> list = data.getAuthList();
            if (list == null) {
              // Without an auth list, lck and requestType are still passed on, but the chain and
              // module codes are empty.
              loginTypeCallback.onCallback("", "", data.getLck(), data.getRequestType());
            } else {
              AuthListBean au = null;
              // The first entry whose module code equals moduleCode wins; later duplicates are
              // ignored.
              for (AuthListBean bean : list) {
                if (moduleCode.equals(bean.getModuleCode())) {
                  au = bean;
                  break;
                }
              }
              if (au != null) {
                loginTypeCallback.onCallback(au.getAuthChainCode(), au.getModuleCode(), data.getLck(),
                    data.getRequestType());
              } else {
                // No matching module still continues the login with empty chain and module codes,
                // leaving the SDK to reject it.
                loginTypeCallback.onCallback("", "", data.getLck(), data.getRequestType());
              }
            }
          }
        } else {
          if (callback != null) {
            callback.onCallback(result);
          }
        }
      }
    });
  }

  /**
   * 发送短信验证码
   *
   * @param loginName 登录名
   */
  public static void sendSmsCode(String loginName, final IAMCallback callback) {
    EpassAuthSDK.Builder().sendSms(mApp, loginName, new ApiResultCallBack<String>() {
      @Override
      public void success(ApiResult<String> result) {
        callbackResult(result, callback);
      }

      @Override
      public void error(ApiErrorResult result) {
        callbackResult(result, callback);
      }
    });
  }

  /**
   * 短信登录
   *
   * @param loginName 登录名
   */
  public static void smsLoginAuth(final String loginName, final String smsCode, final IAMCallback callback) {
    getAuthChainCodeByType("userAndSms", callback, new LoginTypeCallback() {
      @Override
      public void onCallback(String chainCode, String moduleCode, String lck, String requestType) {
        // Runs only after the chain lookup succeeds; the remote IP is always empty on this path.
        smsLoginAuth(loginName, smsCode, chainCode, moduleCode, lck, "", requestType, callback);
      }
    });
  }

  /**
   * Overload for callers that already hold the chain code, lck and request type, for example from
   * their own earlier lookup.
   */
  public static void smsLoginAuth(String loginName, String smsCode, String authChainCode, String moduleCode,
      String lck, String remoteIp, String requestType, final IAMCallback callback) {
    AuthParaBean bean = getSmsLoginBean(loginName, smsCode);
    loginAuth(mApp, authChainCode, moduleCode, bean, lck, remoteIp, requestType, callback);
  }

  /**
   * SDK活体检测系统授权
   *
   * @param loginName 登录名
   */
  public static void faceLoginAuth(final String loginName, final String bizToken, final String faceKey,
      final IAMCallback callback) {
    getAuthChainCodeByType("sdkAuthFace", callback, new LoginTypeCallback() {
      @Override
      public void onCallback(String authChainCode, String moduleCode, String lck, String requestType) {
        faceLoginAuth(loginName, bizToken, faceKey, authChainCode, moduleCode, lck, requestType, callback);
      }
    });
  }

  /**
   * 业务直接活体验证，moduleCode为空就是faceOnly
   *
   * @param loginName 登录名
   */
  public static void faceVerifyAuth(final String loginName, final String bizToken, final String faceKey,
      String moduleCode, final IAMCallback callback) {
    // An empty or null module code falls back to "faceOnly", so getAuthChainCodeByType searches
    // the chain list for that entry.
    if (TextUtils.isEmpty(moduleCode)) {
      moduleCode = "faceOnly";
    }
    getAuthChainCodeByType(moduleCode, callback, new LoginTypeCallback() {
      @Override
      public void onCallback(String authChainCode, String moduleCode, String lck, String requestType) {
        // Here moduleCode is the lambda-style parameter, which shadows the outer one: it is the
        // code found in the chain list, or empty if no entry matched.
        faceLoginAuth(loginName, bizToken, faceKey, authChainCode, moduleCode, lck, requestType, callback);
      }
    });
  }

  public static void faceLoginAuth(String loginName, String bizToken, String faceKey, String authChainCode,
      String moduleCode, String lck, String requestType, IAMCallback callback) {
    AuthParaBean bean = getFaceLoginBean(loginName, bizToken, faceKey);
    loginAuth(mApp, authChainCode, moduleCode, bean, lck, "", requestType, callback);
  }

  /**
   * 密码登录流程
   *
   * @param loginName 登录名 password 原始（未加密）密码
   */
  public static void pwdLoginAuth(final String loginName, final String password, final IAMCallback callback) {
    getAuthChainCodeByType("userAndPwd", callback, new LoginTypeCallback() {
      @Override
      public void onCallback(String chainCode, String moduleCode, String lck, String requestType) {
        pwdLoginAuth(loginName, password, chainCode, moduleCode, lck, requestType, callback);
      }
    });
  }

  /**
   * Three asynchronous steps run in order: the public key is fetched, the password is encrypted
   * with it, and the login is sent. The key must be fetched on every call because it is read from
   * this response and not cached.
   */
  public static void pwdLoginAuth(final String loginName, final String password, final String authChainCode,
      final String moduleCode, final String lck, final String requestType, final IAMCallback callback) {
    getPublicKey(new IAMCallback() {
      @Override
      public void onCallback(String result) {
        JSONObject json = JSON.parseObject(result);
        // getPublicKey serialized the SDK result, so the key is read from that JSON's "data"
        // field.
        if (SUCCESS_CODE.equals(json.getString("code"))) {
          final String publicKey = json.getString("data");
          AuthParaBean bean = getPwdLoginBean(loginName, password, publicKey);
          // getPwdLoginBean returns null when encryption throws GeneralSecurityException; this is
          // reported as code "-1" and no login request is sent.
          if (bean == null) {
            callbackResult("-1", "加密失败", null, callback);
            return;
          }
          loginAuth(mApp, authChainCode, moduleCode, bean, lck, "", requestType, callback);
        } else {
          if (callback != null) {
            callback.onCallback(result);
          }

        }
      }
    });
  }

  /**
   * 强制修改密码-验证短信
   *
   * @param loginName 登录名 smsCode 短信验证码
   */
  public static void forceUpdatePwdCheckSmsCode(String loginName, String smsCode, String authChainCode,
      String moduleCode, String lck, String remoteIp, String requestType, final IAMCallback callback) {
    AuthParaBean bean = getForceUpdatePwdCheckSmsCodeBean(loginName, smsCode);
    loginAuth(mApp, authChainCode, moduleCode, bean, lck, remoteIp, requestType, callback);
  }

  /**
   * 强制修改密码-设置新密码
   *
   * @param loginName 登录名 password 原始密码 smsToken 短信验证码获取的凭证
   */
  public static void forceUpdatePwdSetPwd(final String loginName, final String password, final String smsToken,
      final String authChainCode, final String moduleCode, final String lck, final String remoteIp,
      final String requestType, final IAMCallback callback) {
    // Same fetch-then-encrypt order as pwdLoginAuth; smsToken travels in plain form and only the
    // new password is encrypted.
    getPublicKey(new IAMCallback() {
      @Override
      public void onCallback(String result) {
        JSONObject json = JSON.parseObject(result);
        if (SUCCESS_CODE.equals(json.getString("code"))) {
          final String publicKey = json.getString("data");

          AuthParaBean bean = getForceUpdatePwdSetPwdBean(loginName, smsToken, password, publicKey);
          if (bean == null) {
            callbackResult("-1", "加密失败", null, callback);
            return;
          }
          loginAuth(mApp, authChainCode, moduleCode, bean, lck, remoteIp, requestType, callback);
        } else {
          if (callback != null) {
            callback.onCallback(result);
          }
        }
      }
    });
  }

  /**
   * 指纹登录流程
   */
  private static void fingerLoginAuth(final Activity activity, final String loginName, final String authChainCode,
      final String moduleCode, final String lck, final String requestType, final IAMCallback callback) {
    // The SDK's signal authentication must report success before the login request is built; a
    // negative result becomes code "-1", and SDK errors keep their own code and message.
    EpassAuthSDK.Builder().frSignalAuth(activity, new SingalAuthCallBack() {
      @Override
      public void signalAuthSuccess(boolean isSuccess) {
        if (isSuccess) {
          AuthParaBean bean = getFingerBean(loginName);
          // Passes the Activity, not mApp, as the context for the login call.
          loginAuth(activity, authChainCode, moduleCode, bean, lck, "", requestType, callback);
        } else {
          callbackResult("-1", "授权失败", null, callback);
        }
      }

      @Override
      public void error(String errorCode, String errorMessage) {
        callbackResult(errorCode, errorMessage, null, callback);
      }
    });
  }

  /**
   * 设备绑定流程
   */
  public static void bindDevice(final String authChainCode, final String moduleCode, final String lck,
      final String remoteIp, final String requestType, final String loginName, final String smsCode,
      final IAMCallback callback) {
    // Builds the bean with the temporary flag as the string "false" and sends it through the
    // ordinary login call.
    final AuthParaBean bean = getDeviceBindLoginBean(loginName, smsCode, "false");
    loginAuth(mApp, authChainCode, moduleCode, bean, lck, remoteIp, requestType, callback);
  }

  /**
   * 登录授权
   *
   * @param context context context
   * @param authChainCode 认证链编码
   * @param moduleCode 认证方式项编码
   * @param authParaBean 请求参数
   * @param lck lck
   * @param remoteIp 远程ip
   * @param requestType 请求类型
   */
  private static void loginAuth(Context context, String authChainCode, String moduleCode, AuthParaBean authParaBean,
      String lck, String remoteIp, String requestType, final IAMCallback callback) {
    // Final step of every login-style flow; both outcomes are serialized and passed to the caller
    // unchanged.
    EpassAuthSDK.Builder()
        .loginAuth(context, authChainCode, moduleCode, authParaBean, lck, remoteIp, requestType, new ApiResultCallBack<String>() {
          @Override
          public void success(ApiResult<String> result) {
            callbackResult(result, callback);
          }

          @Override
          public void error(ApiErrorResult result) {
            callbackResult(result, callback);
          }
        });
  }

  /**
   * 辅助认证方式查询
   */
  public static void queryAuthMethods(final IAMCallback callback) {
    EpassAuthSDK.Builder().queryAuthMethods(mApp, new ApiResultCallBack<String>() {
      @Override
      public void success(ApiResult<String> result) {
        callbackResult(result, callback);
      }

      @Override
      public void error(ApiErrorResult result) {
        callbackResult(result, callback);
      }
    });
  }

  /**
   * Auxiliary counterpart of getAuthChainCodeByType. It checks "status" instead of "code" and
   * parses "data" as a list of AuthMethod, then passes the first entry whose moduleCode equals
   * type. If nothing matches, or the list is absent, authCallback receives two empty strings.
   */
  private static void queryAuthMethodsByType(final String type, final IAMCallback callback,
      final AuthTypeCallback authCallback) {
    queryAuthMethods(new IAMCallback() {
      @Override
      public void onCallback(String result) {
        JSONObject json = JSON.parseObject(result);
        if (SUCCESS_CODE.equals(json.getString("status"))) {
          List<AuthMethod> list = JSON.parseArray(json.getString("data"), AuthMethod.class);
          if (list == null) {
            authCallback.onCallback("", "");
          } else {
            AuthMethod au = null;
            for (AuthMethod bean : list) {
              if (type.equals(bean.moduleCode)) {
                au = bean;
                break;
              }
            }
            if (au != null) {
              authCallback.onCallback(au.authChainCode, au.moduleCode);
            } else {
              authCallback.onCallback("", "");
            }
          }
        } else {
          if (callback != null) {
            callback.onCallback(result);
          }
        }
      }
    });
  }

  /**
   * 指纹辅助认证
   */
  public static void fingerAuxAuth(final Activity activity, final IAMCallback callback) {
    // The "appFinger" entry supplies the chain and module codes for the overload below; a failed
    // query goes straight to callback.
    queryAuthMethodsByType("appFinger", callback, new AuthTypeCallback() {
      @Override
      public void onCallback(String authChainCode, String moduleCode) {
        fingerAuxAuth(activity, authChainCode, moduleCode, callback);
      }
    });
  }

  /**
   * moduleCode fills two argument positions, and the remaining argument is a fixed string literal.
   */
  public static void fingerAuxAuth(Activity activity, String authChainCode, String moduleCode,
      final IAMCallback callback) {
    EpassAuthSDK.Builder()
        .auxAuth(activity, authChainCode, moduleCode, moduleCode, "1231232", new ApiResultCallBack<String>() {
          @Override
          public void success(ApiResult<String> result) {
            callbackResult(result, callback);
          }

          @Override
          public void error(ApiErrorResult result) {
            callbackResult(result, callback);
          }
        });
  }

  /**
   * 人脸辅助认证
   */
  public static void faceAuxAuth(final String bizToken, final String faceKey, final IAMCallback callback) {
    // Uses the "appFace" entry; if none is found, auxAuth still runs with empty chain and module
    // codes.
    queryAuthMethodsByType("appFace", callback, new AuthTypeCallback() {
      @Override
      public void onCallback(String authChainCode, String moduleCode) {
        EpassAuthSDK.Builder()
            .auxAuth(mApp, authChainCode, moduleCode, moduleCode, bizToken, faceKey, new ApiResultCallBack<String>() {
              @Override
              public void success(ApiResult<String> result) {
                callbackResult(result, callback);
              }

              @Override
              public void error(ApiErrorResult result) {
                callbackResult(result, callback);
              }
            });
      }
    });
  }

  /**
   * 获取密令密钥
   */
  public static void getOtpKey(final IAMCallback callback) {
    // A successful key result is delivered once the step refresh has finished.
    EpassAuthSDK.Builder().otpKeyGet(mApp, new ApiResultCallBack<String>() {
      @Override
      public void success(ApiResult<String> result) {
        // Copied into a final local because the inner callback's own parameter is also named
        // result and would hide the key response.
        final ApiResult<String> keyResult = result;
        // 更新密令密钥刷新频率
        EpassAuthSDK.Builder().updateOtpStep(mApp, new ApiResultCallBack<String>() {
          // Delivery waits for the step refresh, and its outcome is ignored.
          @Override
          public void success(ApiResult<String> result) {
            callbackResult(keyResult, callback);
          }

          @Override
          public void error(ApiErrorResult result) {
            callbackResult(keyResult, callback);
          }
        });
      }

      @Override
      public void error(ApiErrorResult result) {
        // A failed key fetch skips the step refresh entirely.
        callbackResult(result, callback);
      }
    });
  }

  /**
   * 密令辅助认证
   */
  public static void otpAuxAuth(final IAMCallback callback) {
    // The key comes from the server, and the code itself is generated locally from it.
    getOtpKey(new IAMCallback() {
      @Override
      public void onCallback(String result) {
        JSONObject json = JSON.parseObject(result);
        // Only a success code continues; "data" of the serialized key result is taken as the
        // shared secret.
        if (SUCCESS_CODE.equals(json.getString("code"))) {
          getOtpCode(json.getString("data"), callback);
        } else {
          if (callback != null) {
            callback.onCallback(result);
          }
        }
      }
    });
  }

  /**
   * Builds a time-based code from the secret and the stored step, which defaults to 60 when
   * nothing is saved. The result is wrapped as code "200" with data holding the code, the period
   * and the step.
   */
  private static void getOtpCode(String secretKey, final IAMCallback callback) {
    int step = (Integer) SPUtils.get(mApp, "bambooclound_user_otp_step", 60);
    String otpCode = TOTPUtils.generateMyTOTP(secretKey, step, 6);
    // Divides by 1000, so a value of 45000 becomes 45; the integer division drops any remainder.
    long time = TOTPUtils.getReduceTime() / 1000;
    Map<String, Object> map = new HashMap<>(3);
    map.put("OTPCode", otpCode);
    map.put("period", time);
    map.put("step", step);
    // Data is a JSON object string, so callbackResult embeds it as parsed JSON if JsonUtils.isJson
    // accepts it, rather than as a quoted string.
    callbackResult(SUCCESS_CODE, null, JSON.toJSONString(map), callback);
  }

  /**
   * 检查原始密码
   */
  public static void checkOldPassword(String oldPassword, String entityId, final IAMCallback callback) {
    // Passes entityId and the plain old password to the SDK; unlike the login path, nothing is
    // encrypted here.
    EpassAuthSDK.Builder()
        .verifyPasswordOrFace(mApp, entityId, oldPassword, new ApiResultCallBack<String>() {
          @Override
          public void success(ApiResult<String> result) {
            callbackResult(result, callback);
          }

          @Override
          public void error(ApiErrorResult result) {
            callbackResult(result, callback);
          }
        });
  }

  /**
   * 人脸验证
   *
   * @param faceKey  faceKey
   * @param entityId entityId
   */
  public static void checkFace(String bizToken, String faceKey, String entityId, final IAMCallback callback) {
    // The same SDK method name as checkOldPassword, selected by the extra argument so that it
    // takes bizToken and faceKey instead of a password.
    EpassAuthSDK.Builder()
        .verifyPasswordOrFace(mApp, entityId, bizToken, faceKey, new ApiResultCallBack<String>() {
          @Override
          public void success(ApiResult<String> result) {
            callbackResult(result, callback);
          }

          @Override
          public void error(ApiErrorResult result) {
            callbackResult(result, callback);
          }
        });
  }

  //==================================================短信Start======================================================

  /**
   * 发送短信
   *
   * @param phone      账号或手机号
   * @param smsBizType 短信业务类型
   */
  public static void sendSmsForSin(String phone, String smsBizType, final IAMCallback callback) {
    // smsBizType is passed through unchanged; checkSmsCode later needs the same type to verify the
    // code.
    EpassAuthSDK.Builder().sendSmsForSin(mApp, phone, smsBizType, new ApiResultCallBack<String>() {
      @Override
      public void success(ApiResult<String> result) {
        callbackResult(result, callback);
      }

      @Override
      public void error(ApiErrorResult result) {
        callbackResult(result, callback);
      }
    });
  }

  /**
   * 短信校验
   *
   * @param loginName  登录名
   * @param smsCode    短信验证码
   * @param smsBizType 短信业务类型
   */
  public static void checkSmsCode(String loginName, String smsCode, String smsBizType, final IAMCallback callback) {
    EpassAuthSDK.Builder()
        .smsCommonAuth(mApp, loginName, smsCode, smsBizType, new ApiResultCallBack<String>() {
          @Override
          public void success(ApiResult<String> result) {
            callbackResult(result, callback);
          }

          @Override
          public void error(ApiErrorResult result) {
            callbackResult(result, callback);
          }
        });
  }

  /**
   * 修改密码
   *
   * @param newPassword 新密码
   * @param oldPassword 旧密码
   */
  public static void updatePassword(String newPassword, String oldPassword, final IAMCallback callback) {
    // Goes through the self-service SDK rather than the auth SDK, with both passwords passed as
    // given.
    EpassSelfSDK.Builder()
        .updatePassword(mApp, newPassword, oldPassword, new ApiResultCallBack<String>() {
          @Override
          public void success(ApiResult<String> result) {
            callbackResult(result, callback);
          }

          @Override
          public void error(ApiErrorResult result) {
            callbackResult(result, callback);
          }
        });
  }

  /**
   * 退出登录
   */
  public static void loginOut(final IAMCallback callback) {
    EpassSelfSDK.Builder().logout(mApp, new ApiResultCallBack<String>() {
      @Override
      public void success(ApiResult<String> result) {
        //清除本地用户信息
        EpassUtils.get().clearUserInfo(mApp);
        callbackResult(result, callback);
      }

      @Override
      public void error(ApiErrorResult result) {
        callbackResult(result, callback);
      }
    });
  }

  /**
   * 设备是否支持验证
   */
  public static void getDeviceSupportVerify(final IAMCallback callback) {
    // Starts empty, so a device without fingerprint hardware reports code "200" with the data
    // "[]".
    List<Map<String, Object>> list = new ArrayList<>();

    int fingerState = checkFingerprint(mApp);
    // With state 1, hardware present but no enrolled fingers, the result is one entry with type 1,
    // value "TouchID" and enable false; state 2 sets enable to true.
    if (fingerState > 0) {
      Map<String, Object> finger = new HashMap<>(2);
      finger.put("type", 1);
      finger.put("value", "TouchID");
      finger.put("enable", fingerState == 2);
      list.add(finger);
    }

    callbackResult("200", null, JSONArray.toJSONString(list), callback);
  }

  //==================================================短信End========================================================

  //==================================================提交数据Bean生成====================================================

  /**
   * 密码Bean
   *
   * @param loginName 登录名
   * @param password 密码
   * @param publicKey 公钥
   */
  public static AuthParaBean getPwdLoginBean(String loginName, String password, String publicKey) {
    // Returns null instead of throwing when encryption fails, so callers must check for null
    // before sending.
    AuthParaBean bean = new AuthParaBean();
    bean.setLoginName(loginName);
    try {
      bean.setPassword(EncryptUtils.encrypt(password, publicKey));
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
      return null;
    }
    return bean;
  }

  /**
   * SMS用户名登录Bean
   *
   * @param loginName 登录名
   * @param smsCode 短信验证码
   */
  public static AuthParaBean getSmsLoginBean(String loginName, String smsCode) {
    AuthParaBean bean = new AuthParaBean();
    bean.setLoginName(loginName);
    bean.setSmsCode(smsCode);
    return bean;
  }

  /**
   * OTP用户名登录 Bean
   *
   * @param loginName 登录名
   * @param otpCode OTP密令验证码
   */
  public static AuthParaBean getOTPBean(String loginName, String otpCode) {
    AuthParaBean bean = new AuthParaBean();
    bean.setLoginName(loginName);
    bean.setOtpCode(otpCode);
    return bean;
  }

  /**
   * 语音登录Bean
   *
   * @param loginName 登录名
   * @param voiceKey 声纹密钥
   */
  public static AuthParaBean getVoiceBean(String loginName, String voiceKey) {
    // The stored app ID becomes the entity ID, or an empty string if none is saved; the same read
    // appears in the finger, gesture and face beans.
    String appId = (String) SPUtils.get(mApp, "bambooclound_app_id", "");
    AuthParaBean bean = new AuthParaBean();
    bean.setLoginName(loginName);
    bean.setEntityId(appId);
    bean.setVoiceKey(voiceKey);
    return bean;
  }

  /**
   * 用户名指纹登录Bean
   *
   * @param loginName 登录名
   */
  public static AuthParaBean getFingerBean(String loginName) {
    String appId = (String) SPUtils.get(mApp, "bambooclound_app_id", "");
    AuthParaBean bean = new AuthParaBean();
    bean.setLoginName(loginName);
    bean.setEntityId(appId);
    return bean;
  }

  /**
   * 手势登录Bean
   *
   * @param loginName 登录名
   * @param gestureKey 手势密钥
   */
  public static AuthParaBean getGestureBean(String loginName, String gestureKey) {
    String appId = (String) SPUtils.get(mApp, "bambooclound_app_id", "");
    AuthParaBean bean = new AuthParaBean();
    bean.setLoginName(loginName);
    bean.setEntityId(appId);
    bean.setGestureKey(gestureKey);
    return bean;
  }

  /**
   * 人脸登录Bean
   */
  public static AuthParaBean getFaceLoginBean(String loginName, String bizToken, String faceKey) {
    // Both the face key and bizToken are attached, along with the stored app ID as entity ID.
    String appId = (String) SPUtils.get(mApp, "bambooclound_app_id", "");
    AuthParaBean bean = new AuthParaBean();
    bean.setLoginName(loginName);
    bean.setEntityId(appId);
    bean.setFaceKey(faceKey);
    bean.setBizToken(bizToken);
    return bean;
  }

  /**
   * 绑定设备身份认证Bean
   *
   * @param loginName 登录名
   * @param smsCode 短信验证码
   * @param temporaryCode 是否临时授权标志
   */
  public static AuthParaBean getDeviceBindLoginBean(String loginName, String smsCode, String temporaryCode) {
    // temporaryCode is stored as given; bindDevice always passes "false".
    AuthParaBean bean = new AuthParaBean();
    bean.setLoginName(loginName);
    bean.setSmsCode(smsCode);
    bean.setTemporaryCheck(temporaryCode);
    return bean;
  }

  /**
   * 强制修改密码-验证短信Bean
   *
   * @param loginName 登录名
   * @param smsCode 短信验证码
   */
  public static AuthParaBean getForceUpdatePwdCheckSmsCodeBean(String loginName, String smsCode) {
    AuthParaBean bean = new AuthParaBean();
    bean.setLoginName(loginName);
    bean.setSmsCode(smsCode);
    return bean;
  }

  /**
   * 强制修改密码-设置新密码Bean
   *
   * @param loginName 登录名
   * @param smsToken 短信验证码token
   * @param newPassword 新密码
   * @param publicKey 公钥
   */
  public static AuthParaBean getForceUpdatePwdSetPwdBean(String loginName, String smsToken, String newPassword,
      String publicKey) {
    // As in getPwdLoginBean, an encryption failure yields null; only the new password is
    // encrypted.
    AuthParaBean bean = new AuthParaBean();
    bean.setLoginName(loginName);
    bean.setSmsToken(smsToken);
    try {
      bean.setNewPassword(EncryptUtils.encrypt(newPassword, publicKey));
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
      return null;
    }
    return bean;
  }

  public static AuthParaBean getAccountBean(String account, String usk) {
    AuthParaBean bean = new AuthParaBean();
    bean.setUsk(usk);
    bean.setAccount(account);
    return bean;
  }

  //==================================================提交数据Bean生成====================================================

  private static int checkFingerprint(Context context) {
    // The fingerprint service exists only from API 23, so older devices always report 0.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
      if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
        // Returns 2 when fingers are enrolled, 1 when hardware exists but none are enrolled, and 0
        // falls through for the remaining cases.
        return fingerprintManager.hasEnrolledFingerprints() ? 2 : 1;
      }
    }
    return 0;
  }

  /**
   * Leaves data as an empty string in the result.
   */
  private static void callbackResult(String code, String msg, final IAMCallback callback) {
    callbackResult(code, msg, "", callback);
  }

  /**
   * Null code or message become empty strings. Data that JsonUtils.isJson accepts is nested as
   * parsed JSON, so the caller receives an object, not an escaped string; any other data is stored
   * as a string.
   */
  private static void callbackResult(String code, String msg, String data, final IAMCallback callback) {
    if (callback != null) {
      JSONObject json = new JSONObject();
      json.put("code", code == null ? "" : code);
      json.put("message", msg == null ? "" : msg);
      if (JsonUtils.isJson(data)) {
        json.put("data", JSON.parse(data));
      } else {
        json.put("data", data);
      }
      callback.onCallback(json.toJSONString());
    }
  }

  /**
   * Serializes the whole SDK object with fastjson, so the keys come from its bean properties;
   * callers in this class read "code" and "data" from it.
   */
  private static void callbackResult(ApiResult<String> result, final IAMCallback callback) {
    if (callback != null) {
      callback.onCallback(JSON.toJSONString(result));
    }
  }

  /**
   * Error results are serialized the same way, so one parsing path handles success and failure.
   */
  private static void callbackResult(ApiErrorResult result, final IAMCallback callback) {
    if (callback != null) {
      callback.onCallback(JSON.toJSONString(result));
    }
  }
}
