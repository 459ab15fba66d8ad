/*
 * Passes identity-verification requests from a web page to the IAM service and returns each result
 * to the page. handle parses the JSON with fastjson and picks a service call by the "action"
 * field; the two face actions also need a params object, the rest take none. Every service result
 * maps success to a success reply carrying obj and failure to a failure reply carrying message.
 */
package com.valnovik.webcomponent.net.handler;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovik.component.router.IAMService;
import com.valnovik.component.web.ResponseData;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.beltevio.jsbridge.core.CallBackFunction;

public class IAMBridgeHandler extends LifecycleBridgeHandler {

    /**
     * Looked up once in the constructor and shared by every request this handler serves.
     */
    private final IAMService iamService;

    public IAMBridgeHandler() {
        iamService = (IAMService) ARouter.getInstance().build("/login/IAMService").navigation();
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // Covers both null and empty data.
        if (TextUtils.isEmpty(data)) {
            function.onCallBack(ResponseData.fail("data is null"));
        } else {
            JSONObject jsonObject = JSON.parseObject(data);
            // An absent or unknown action matches no branch and sends no reply.
            String action = jsonObject.getString("action");
            if ("getDeviceSupportVerify".equals(action)) {
                iamService.getDeviceSupportVerify((success, message, obj) -> function.onCallBack(success ? ResponseData.success(obj) : ResponseData.fail(message)));
            } else if ("otpAuxAuth".equals(action)) {
                iamService.otpAuxAuth((success, message, obj) -> function.onCallBack(success ? ResponseData.success(obj) : ResponseData.fail(message)));
            } else if ("faceAuxAuth".equals(action)) {
                JSONObject params = jsonObject.getJSONObject("params");
                // A missing params object is answered as a failure before the service is called.
                if (params == null) {
                    function.onCallBack(ResponseData.fail("params is null"));
                } else {
                    // Face aux auth sends the email field as the login name, whereas
                    // faceVerifyAuth below reads loginName.
                    String loginName = params.getString("email");
                    faceAuxAuth(loginName, function);
                }
            } else if ("fingerAuxAuth".equals(action)) {
                iamService.fingerAuxAuth((success, message, obj) -> function.onCallBack(success ? ResponseData.success(obj) : ResponseData.fail(message)));
            } else if ("faceVerifyAuth".equals(action)) {
                JSONObject params = jsonObject.getJSONObject("params");
                if (params == null) {
                    function.onCallBack(ResponseData.fail("params is null"));
                } else {
                    String loginName = params.getString("loginName");
                    faceVerifyAuth(loginName, function);
                }
            }
        }
    }

    /**
     * 人脸识别认证
     */
  private void faceAuxAuth(String loginName, CallBackFunction function) {
    // Same success or failure mapping as the inline lambdas in handle.
    iamService.faceAuxAuth(
        loginName,
        (success, message, obj) -> {
          if (success) {
            function.onCallBack(ResponseData.success(obj));
          } else {
            function.onCallBack(ResponseData.fail(message));
          }
        });
  }

  /**
   * 人脸识别认证
   */
  private void faceVerifyAuth(String loginName, CallBackFunction function) {
    // Identical reply mapping to faceAuxAuth; only the service call differs.
    iamService.faceVerifyAuth(
        loginName,
        (success, message, obj) -> {
          if (success) {
            function.onCallBack(ResponseData.success(obj));
          } else {
            function.onCallBack(ResponseData.fail(message));
          }
        });
  }

}
