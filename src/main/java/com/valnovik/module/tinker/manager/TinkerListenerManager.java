/*
 * Keeps one process-wide TinkerListener that HotfixRepository notifies about download and patch
 * progress. Until a listener is set, the getter supplies an empty default TinkerListener.
 */
package com.valnovik.module.tinker.manager;

import com.valnovik.module.tinker.listener.TinkerListener;

public class TinkerListenerManager {

    /**
     * Initialization-on-demand holder: INSTANCE is built when Holder is first touched in
     * getInstance, and JVM class loading creates it once.
     */
    private static class Holder {
        private static final TinkerListenerManager INSTANCE = new TinkerListenerManager();
    }

    TinkerListener tinkerListener;

    private TinkerListenerManager() {

    }

    public static TinkerListenerManager getInstance() {
        return Holder.INSTANCE;
    }


    /**
     * Creates the default listener lazily, so callers never get null even before setTinkerListener
     * is used.
     */
    public TinkerListener getTinkerListener() {
        if (tinkerListener == null) {
            tinkerListener = new TinkerListener();
        }
        return tinkerListener;
    }

    /**
     * Passing null here makes the next getTinkerListener call create a fresh default listener.
     */
    public void setTinkerListener(TinkerListener tinkerListener) {
        this.tinkerListener = tinkerListener;
    }
}
