/*
 * Fans host events out to the message handlers registered on the Bridge singleton. Activity
 * lifecycle steps, application creation, activity results and permission results go to each
 * LifecycleBridgeHandler, while system and title-bar back presses go to each
 * BaseBackBridgeHandler. No state is kept here: every call rescans
 * Bridge.INSTANCE.getMessageHandlers(), so a handler added or removed between events is seen on
 * the next one. JsBridgeActivity drives these methods from its own callbacks.
 */
package com.valnovik.component.web.jsbridge;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.valnovik.component.web.jsbridge.base.BaseBackBridgeHandler;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.beltevio.jsbridge.core.Bridge;
import com.beltevio.jsbridge.core.BridgeHandler;

import java.util.ArrayList;
import java.util.List;

public class LifecycleManager {

    /**
     * 注册activity的生命周期
     */
    public static void regisertActivityLifecycle(int state) {
        List<LifecycleBridgeHandler> lifecycleBridgeHandlers = getLifecycleBridgeHandler();
        if (lifecycleBridgeHandlers.size() > 0) {
            for (int i = 0; i < lifecycleBridgeHandlers.size(); i++) {
                // Codes 1 to 7 map in order to create, start, restart, resume, pause, stop and
                // destroy, and any other code matches no case so nothing is called. For example
                // JsBridgeActivity.onResume passes 4, so each collected handler gets
                // onActivityResume.
                switch (state) {
                    case 1:
                        lifecycleBridgeHandlers.get(i).onActivityCreate();
                        break;
                    case 2:
                        lifecycleBridgeHandlers.get(i).onActivityStart();
                        break;
                    case 3:
                        lifecycleBridgeHandlers.get(i).onActivityRestart();
                        break;
                    case 4:
                        lifecycleBridgeHandlers.get(i).onActivityResume();
                        break;
                    case 5:
                        lifecycleBridgeHandlers.get(i).onActivityPause();
                        break;
                    case 6:
                        lifecycleBridgeHandlers.get(i).onActivityStop();
                        break;
                    case 7:
                        lifecycleBridgeHandlers.get(i).onActivityDestroy();
                        break;
                }
            }
        }
    }

    /**
     * Only handlers already on the bridge when this runs receive onApplicationCreate; one
     * registered later never gets it.
     */
    public static void registerApplicationCreate(Application application) {
        List<LifecycleBridgeHandler> lifecycleBridgeHandlers = getLifecycleBridgeHandler();
        if (lifecycleBridgeHandlers.size() > 0) {
            for (int i = 0; i < lifecycleBridgeHandlers.size(); i++) {
                lifecycleBridgeHandlers.get(i).onApplicationCreate(application);
            }
        }
    }


    /**
     * Every lifecycle handler receives every result, whatever the request code, so each one must
     * check requestCode itself.
     */
    public static void registerActivityResult(int requestCode, int resultCode, Intent data) {
        List<LifecycleBridgeHandler> lifecycleBridgeHandlers = getLifecycleBridgeHandler();
        if (lifecycleBridgeHandlers.size() > 0) {
            for (int i = 0; i < lifecycleBridgeHandlers.size(); i++) {
                lifecycleBridgeHandlers.get(i).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public static void registerRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<LifecycleBridgeHandler> lifecycleBridgeHandlers = getLifecycleBridgeHandler();
        if (lifecycleBridgeHandlers.size() > 0) {
            for (int i = 0; i < lifecycleBridgeHandlers.size(); i++) {
                lifecycleBridgeHandlers.get(i).onRequestPermissionsResult(requestCode,permissions, grantResults);
            }
        }
    }

    /**
     * Returns a new ArrayList, empty rather than null when nothing matches, so callers can iterate
     * it without touching the bridge's map. Its order is the map's value iteration order.
     */
    public static List<LifecycleBridgeHandler> getLifecycleBridgeHandler() {

        List<LifecycleBridgeHandler> lifecycleBridgeHandlers = new ArrayList<>();
        for (BridgeHandler handler : Bridge.INSTANCE.getMessageHandlers().values()) {
            if (handler instanceof LifecycleBridgeHandler) {
                LifecycleBridgeHandler lifecycleBridgeHandler = (LifecycleBridgeHandler) handler;
                lifecycleBridgeHandlers.add(lifecycleBridgeHandler);
            }
        }
        return lifecycleBridgeHandlers;
    }


    /**
     * Each BaseBackBridgeHandler is notified in the map's order; with none registered nothing
     * happens.
     */
    public static void registerSystemBackPressed(Context context) {
        for (BridgeHandler handler : Bridge.INSTANCE.getMessageHandlers().values()) {
            if (handler instanceof BaseBackBridgeHandler) {
                BaseBackBridgeHandler backBridge = (BaseBackBridgeHandler) handler;
                backBridge.onSystemBackPressed(context);
            }
        }
    }

    /**
     * Same scan as the system path, but reached from the title bar's back button, so a handler can
     * tell the two sources apart by which method is called.
     */
    public static void registerNativeBackPressed(Context context) {
        for (BridgeHandler handler : Bridge.INSTANCE.getMessageHandlers().values()) {
            if (handler instanceof BaseBackBridgeHandler) {
                BaseBackBridgeHandler backBridge = (BaseBackBridgeHandler) handler;
                backBridge.onNativeBackPressed(context);
            }
        }
    }

}
