/*
 * Sends messages from a web page through the RceMessageService and delivers forward results back
 * to the page. Each instance takes a unique request code from a shared counter and initializes the
 * service with it. While its activity is alive it listens on EventBus and answers only those
 * forward-result events that carry its own code.
 */
package com.valnovik.webcomponent.net.handler;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.elvishew.xlog.XLog;
import com.valnovik.base.event.Event;
import com.valnovik.component.router.RceMessageService;
import com.valnovik.component.web.ResponseData;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.beltevio.jsbridge.core.CallBackFunction;
import com.beltevio.jsbridge.core.IWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.concurrent.atomic.AtomicInteger;

public class SendMessageBridgeHandler extends LifecycleBridgeHandler {

    /**
     * Shared by all instances; incrementAndGet makes the first code 10001 and keeps codes distinct
     * across threads.
     */
    private static final AtomicInteger sRequestCodeCounter = new AtomicInteger(10000);

    private int requestCode;

    private final RceMessageService rceMessageService;

    public SendMessageBridgeHandler(Context context) {
        this(context, null);
    }

    public SendMessageBridgeHandler(Context context, IWebView webView) {
        rceMessageService = (RceMessageService) ARouter.getInstance().build("/rceKit/rceMessageService" ).navigation();
        if (webView != null) {
            setWebView(webView);
        }
        // Fixed for this instance's life and used to match forward results.
        requestCode = sRequestCodeCounter.incrementAndGet();
        rceMessageService.init(context, requestCode);
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        if (!TextUtils.isEmpty(data)) {
            // The service is shared: it must pick with this page's code, not the last page opened.
            rceMessageService.init(context, requestCode);
            // data is passed on as the raw JSON string; the service result becomes a success or
            // failure reply.
            rceMessageService.sendMessage(data, (success, message, obj) -> {
                if (success) {
                    function.onCallBack(ResponseData.success());
                } else {
                    function.onCallBack(ResponseData.fail(message));
                }
            });
        } else {
            function.onCallBack(ResponseData.fail("data is null"));
        }
    }

    @Subscribe
    public void onForwardMessageResultEvent(Event.OnForwardMessageResultEvent event) {
        // Events for other request codes belong to other pages and are ignored, as is everything
        // when no callback is held.
        if (mFunction != null && event != null && event.requestCode == requestCode) {
            XLog.i("onForwardMessageResultEvent %d %b", event.requestCode, event.status);
            if (event.status) {
                if (event.targetChats != null) {
                    JSONObject object = new JSONObject();
                    // The target chats go back under the key users.
                    object.put("users",event.targetChats);
                    mFunction.onCallBack(ResponseData.success(object));
                } else {
                    mFunction.onCallBack(ResponseData.success());
                }
            } else {
                // A failed forward is reported without a message.
                mFunction.onCallBack(ResponseData.fail());
            }
        }
    }

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
        // EventBus throws if a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        EventBus.getDefault().unregister(this);
    }
}
