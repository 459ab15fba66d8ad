package com.valnovik.openapibusiness.listener;

/**
 * What the user did on the advert: opened its link, shared it, or skipped it (or it timed out).
 */
public interface IAdvertViewListener {
    void goLink(String url);

    void onShare();

    void onSkipped();
}
