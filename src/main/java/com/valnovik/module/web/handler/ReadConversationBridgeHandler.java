/*
 * Clears the unread state of a conversation on behalf of a web page. handle parses targetId and
 * conversationType with fastjson and passes them to a message service that is resolved through
 * ARouter in the constructor. Empty data or a missing conversationType is rejected before the
 * service is called. Otherwise the page's reply comes from the service callback.
 */
package com.valnovik.module.web.handler;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovik.component.router.RceMessageService;
import com.valnovik.component.web.ResponseData;
import com.valnovik.component.web.jsbridge.base.BaseBridgeHandler;
import com.beltevio.jsbridge.core.CallBackFunction;

/**
 * 已读当前会话
 *
 */
public class ReadConversationBridgeHandler extends BaseBridgeHandler {

    private final RceMessageService rceMessageService;

    public ReadConversationBridgeHandler() {
        // Resolved once when the handler is built and reused for every call.
        rceMessageService = (RceMessageService) ARouter.getInstance().build("/rceKit/rceMessageService").navigation();
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data)) {
            function.onCallBack(ResponseData.fail("data is empty"));
            return;
        }
        JSONObject jsonObject = JSON.parseObject(data);
        String targetId = jsonObject.getString("targetId");
        // getInteger yields null when the key is absent, which the check below turns into a
        // failure reply.
        Integer conversationType = jsonObject.getInteger("conversationType");
        if (conversationType == null) {
            function.onCallBack(ResponseData.fail("conversationType is empty"));
            return;
        }
        // The only reply on this path is sent from this callback, as success or as a failure
        // carrying the service's error message.
        rceMessageService.clearConversationUnreadStatus(targetId, conversationType, (isSuccess, errorMsg, extra) -> {
            if (isSuccess) {
                function.onCallBack(ResponseData.success());
            } else {
                function.onCallBack(ResponseData.fail(errorMsg));
            }
        });
    }
}
