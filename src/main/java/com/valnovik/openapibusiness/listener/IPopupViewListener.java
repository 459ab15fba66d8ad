package com.valnovik.openapibusiness.listener;

/**
 * What the user did on a popup: opened its link (of a link type), or closed it.
 */
public interface IPopupViewListener {
    void goLink(String url, String linkType);

    void onCompleted();
}
