/*
 * Handles calls from a web page over the JS bridge. It reads an action from JSON data and, for
 * invoice, decodes the nested data string and opens the invoice flow through AlipayUtils. Input
 * errors get an immediate failure callback, but a successful launch does not call function. The
 * result arrives later as an AlipayInvoiceResult event on RxBus. That event is subscribed to when
 * the activity is created and passed to the stored mFunction callback.
 */
package com.valnovik.webcomponent.alipay;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valnovik.component.alipaysdk.AlipayUtils;
import com.valnovik.component.alipaysdk.bean.AlipayInvoiceResult;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.web.ResponseData;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.beltevio.jsbridge.core.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayBridgeHandler extends LifecycleBridgeHandler {

    private final Gson gson = new Gson();

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        if (data == null || data.isEmpty()) {
            function.onCallBack(ResponseData.fail("params error"));
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing key throws JSONException. The catch below reports it to the page as a
            // failure.
            String action = jsonObject.getString("action");
            if (action.isEmpty()) {
                function.onCallBack(ResponseData.fail("action error"));
                return;
            }
            // Any other non-empty action is ignored without calling back.
            if (action.equals("invoice")) {
                String dataStr = jsonObject.getString("data");
                if (dataStr.isEmpty()) {
                    function.onCallBack(ResponseData.fail("data error"));
                    return;
                }
                AlipayInvoice alipayInvoice = gson.fromJson(dataStr, AlipayInvoice.class);
                AlipayUtils.navToInvoice(mContext, alipayInvoice.appCode, alipayInvoice.token, alipayInvoice.serialNo);
            }
        } catch (JSONException | JsonSyntaxException e) {
            e.printStackTrace();
            function.onCallBack(ResponseData.fail("params error"));
        }
    }

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
        // Invoice results come only through this subscription, so it must be in place before the
        // invoice flow finishes.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<AlipayInvoiceResult>() {
            @Override
            public void onEvent(AlipayInvoiceResult response) {
                if (mFunction != null) {
                    mFunction.onCallBack(ResponseData.success(response));
                }
            }
        });
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Pairs with the subscription above so events stop reaching this handler once the activity
        // is gone.
        RxBus.getDefault().unregister(this);
    }
}
