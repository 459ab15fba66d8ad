/*
 * Stand-in for the IM SDK call kit (io.rong.callkit.RongCallKit). Calls are not rebuilt here;
 * the kit only keeps the portrait loader that the app sets.
 */
package io.rong.callkit;

public class RongCallKit {
    private static GlideCallKitImageEngine imageEngine = new GlideCallKitImageEngine();

    public static void setKitImageEngine(GlideCallKitImageEngine engine) {
        imageEngine = engine;
    }

    public static GlideCallKitImageEngine getKitImageEngine() {
        return imageEngine;
    }
}
