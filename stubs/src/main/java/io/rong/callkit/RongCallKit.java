/*
 * Stand-in for the IM SDK call kit (io.rong.callkit.RongCallKit). Calls are not rebuilt here;
 * the kit only keeps the portrait loader that the app sets, and a call that the app starts is
 * only logged (there is no call engine to place it).
 */
package io.rong.callkit;

import android.content.Context;

import io.rong.calllib.RongCallCommon;
import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class RongCallKit {
    private static GlideCallKitImageEngine imageEngine = new GlideCallKitImageEngine();

    public static void setKitImageEngine(GlideCallKitImageEngine engine) {
        imageEngine = engine;
    }

    public static GlideCallKitImageEngine getKitImageEngine() {
        return imageEngine;
    }

    public static void startSingleCall(Context context, String targetId, RongCallCommon.CallMediaType mediaType) {
        RLog.i("RongCallKit", "no call engine: " + mediaType + " call to " + targetId + " not placed");
    }

    public static void startMultiCall(Context context, Conversation.ConversationType conversationType, String targetId,
                                      RongCallCommon.CallMediaType mediaType, ArrayList<String> userIds) {
        RLog.i("RongCallKit", "no call engine: " + mediaType + " call with " + userIds + " not placed");
    }
}
