package com.valnovik.component.iam;

/**
 * Receives the JSON result of one IAMManager call.
 */
public interface IAMCallback {

    void onCallback(String result);
}
