/*
 * Parses the page's JSON and rejects a missing or empty event. Otherwise it posts a PublishBean
 * with the event and data on RxBus under ACTION_PUBLISH and answers success. Malformed JSON is
 * answered with the parser's message.
 */
package com.valnovik.webcomponent.commonbusiness.handler;

import android.content.Context;
import android.text.TextUtils;

import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.web.jsbridge.base.BaseBridgeHandler;
import com.valnovik.webcomponent.commonbusiness.bean.BridgeResponse;
import com.valnovik.webcomponent.commonbusiness.bean.PublishBean;
import com.beltevio.jsbridge.core.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Publishes {"event", "data"} from one page to every open web container (RxBus ACTION_PUBLISH).
 */
public class MessageBridgeHandler extends BaseBridgeHandler {

    public static final String ACTION_PUBLISH = "MessageBridgePublish";

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        try {
            JSONObject json = new JSONObject(data);
            // optString returns "" for a missing key, so an absent event and an empty one both
            // fail here.
            String event = json.optString("event");
            if (TextUtils.isEmpty(event)) {
                function.onCallBack(BridgeResponse.nullError("event"));
                return;
            }
            // Missing data becomes "", not null. Success only means the post was made, not that
            // any page handled it.
            RxBus.getDefault().post(new PublishBean(event, json.optString("data")), ACTION_PUBLISH);
            function.onCallBack(BridgeResponse.success());
        } catch (JSONException e) {
            function.onCallBack(BridgeResponse.error(e.getMessage()));
        }
    }
}
