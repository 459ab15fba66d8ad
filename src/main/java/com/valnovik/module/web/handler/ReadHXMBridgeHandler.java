/*
 * Ignores the page's payload and marks one fixed conversation, of type 7 with a fixed targetId, as
 * read by passing that JSON to the parent handler.
 */
package com.valnovik.module.web.handler;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.beltevio.jsbridge.core.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * 已读互相秘书对话
 *
 */
public class ReadHXMBridgeHandler extends ReadConversationBridgeHandler {

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetId", "7oDxvgaoTYgo7d01vb7FGQ");
        map.put("conversationType", 7);
        super.handle(context, JSON.toJSONString(map), function);
    }
}
