/*
 * Stand-in for the patch SDK's com.dx168.patchsdk.PatchManager (not served): keeps the init
 * values and the registered listeners and tells them each step of the patch cycle. There is no
 * patch server here, so a query fails through the listeners.
 */
package com.dx168.patchsdk;

import android.content.Context;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PatchManager {

    private static final PatchManager INSTANCE = new PatchManager();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private String baseUrl;
    private String appId;
    private String appSecret;
    private IPatchManager patchManager;

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String baseUrl, String appId, String appSecret, IPatchManager patchManager) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.baseUrl = baseUrl;
        this.appId = appId;
        this.appSecret = appSecret;
        this.patchManager = patchManager;
    }

    public void register(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    /** Asks the patch server for a patch: there is none here, so every listener hears a failure. */
    public void queryAndPatch() {
        Throwable failure = new IOException("no patch server here (" + baseUrl + ", app " + appId + ")");
        for (Listener listener : listeners) {
            listener.onQueryFailure(failure);
        }
    }

    public void onPatchSuccess(Context context, String patchPath) {
        for (Listener listener : listeners) {
            listener.onPatchSuccess();
        }
    }

    public void onPatchFailure(String patchPath, String message) {
        for (Listener listener : listeners) {
            listener.onPatchFailure(message);
        }
    }

    public void onLoadSuccess() {
        for (Listener listener : listeners) {
            listener.onLoadSuccess();
        }
    }

    public void onLoadFailure(String message) {
        for (Listener listener : listeners) {
            listener.onLoadFailure(message);
        }
    }

    public void onRestartProcess(boolean isJustKill) {
        for (Listener listener : listeners) {
            listener.onRestartProcess(isJustKill);
        }
    }

    /** Removes the applied patch through the app's IPatchManager. */
    public void cleanPatch() {
        if (patchManager != null) {
            patchManager.cleanPatch(context);
        }
    }
}
