/*
 * Implements the patch SDK listener with empty bodies for every callback, so query, download,
 * patch, load and restart events are accepted and ignored. HotfixRepository reaches an instance
 * through TinkerListenerManager, and a subclass can override only the events it cares about.
 */
package com.valnovik.module.tinker.listener;

import com.dx168.patchsdk.Listener;

public class TinkerListener implements Listener {
    @Override
    public void onQuerySuccess(String result) {

    }

    @Override
    public void onQueryFailure(Throwable throwable) {

    }

    @Override
    public void onDownloadSuccess(String path) {

    }

    @Override
    public void onDownloadFailure(Throwable throwable) {

    }

    /**
     * Carries no override annotation, unlike the other callbacks; HotfixRepository calls it
     * directly just before handing an extracted patch to TinkerManager.
     */
    public void onPatchStart() {
    }

    @Override
    public void onPatchSuccess() {

    }

    @Override
    public void onPatchFailure(String errMsg) {

    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFailure(String errMsg) {

    }

    @Override
    public void onRestartProcess(boolean isAutoDownloadPatch) {

    }
}
