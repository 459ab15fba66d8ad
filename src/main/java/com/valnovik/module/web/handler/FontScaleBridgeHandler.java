/*
 * Answers a web page's bridge call with the saved font scale and the FontSize level it maps to,
 * both sent as strings.
 */
package com.valnovik.module.web.handler;

import android.content.Context;

import com.valnovik.base.contants.FontSize;
import com.valnovik.base.manager.SPDataManager;
import com.valnovik.component.web.ResponseData;
import com.valnovik.component.web.jsbridge.base.BaseBridgeHandler;
import com.beltevio.jsbridge.core.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class FontScaleBridgeHandler extends BaseBridgeHandler {

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // Without a callback there is no one to answer, so the lookup is skipped.
        if (callBackFunction == null) {
            return;
        }
        float scale = SPDataManager.getInstance().getFontScale(context);
        FontSize fontSize = FontSize.valueOf(scale);
        Map<String, String> map = new HashMap<>();
        // type is the enum ordinal, so reordering FontSize constants changes the numbers pages
        // receive.
        map.put("type", String.valueOf(fontSize.ordinal()));
        map.put("scale", String.valueOf(scale));
        callBackFunction.onCallBack(ResponseData.success(map));
    }
}
