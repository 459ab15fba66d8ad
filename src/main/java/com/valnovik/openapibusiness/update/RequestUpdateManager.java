/*
 * Keeps one shared RequestUpdateManager, built on the first getInstance call and returned by every
 * later call.
 */
package com.valnovik.openapibusiness.update;

import android.content.Context;

import com.valnovik.component.h5updatelib.listener.UpdateListener;

/**
 * 请求更新条件的类
 */
public class RequestUpdateManager {

    private final String TAG = RequestUpdateManager.class.getName();

    private Context context;
    private UpdateListener mUpdateListener;
    private String updateTiming;

    private static RequestUpdateManager requestUpdateManager = null;

    /**
     * Private so that getInstance, which caches the object in the static field, is the only way to
     * get one.
     */
    private RequestUpdateManager() {
    }

    public static RequestUpdateManager getInstance() {
        if (requestUpdateManager == null) {
            requestUpdateManager = new RequestUpdateManager();
        }
        return requestUpdateManager;
    }
}
