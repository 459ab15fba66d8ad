package com.valnovik.component.h5updatelib.listener;

/**
 * Told how an update check ended.
 */
public interface UpdateListener {
    void onNeedUpdate(String info);

    void onNoUpdate();

    void onError(String message);
}
