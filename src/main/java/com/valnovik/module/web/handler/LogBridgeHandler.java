/*
 * Returns to a web page the path of a recent log file, which LogUtils locates asynchronously and
 * reports through LogCallBack.
 */
package com.valnovik.module.web.handler;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.valnovik.component.web.ResponseData;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.valnovik.module.web.util.LogUtils;
import com.beltevio.jsbridge.core.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 *  获取当天log日志
 */
public class LogBridgeHandler  extends LifecycleBridgeHandler {
    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // The bridge reply is sent from inside the callback, so it arrives whenever LogUtils
        // finishes, not when handle returns.
        LogUtils.getRecentLog(context, new LogUtils.LogCallBack() {
            @Override
            public void onSuccess(String filePath) {
                // The path is sent under "path" only when the file exists; otherwise the page gets
                // a failure.
                if (FileUtils.isFileExists(filePath)){
                    try {
                        Map<String,String > map=new HashMap<>();
                        map.put("path",filePath);
                        callBackFunction.onCallBack(ResponseData.success(map));
                    }catch (Exception e){
                        callBackFunction.onCallBack(ResponseData.fail(e.getMessage()));
                    }
                }else {
                    callBackFunction.onCallBack(ResponseData.fail("文件地址空"));
                }
            }

            @Override
            public void onFail(String message) {
                // Failures from LogUtils pass their message through unchanged.
                callBackFunction.onCallBack(ResponseData.fail(message));

            }
        });


    }
}
