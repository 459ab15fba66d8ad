package com.valnovik.openapibusiness.listener;

import com.valnovik.openapibusiness.bean.AdvertBean;

import java.util.ArrayList;

/**
 * What the advert manager decided for this start: skip, or show one picture or several.
 */
public interface IAdvertManagerListener {
    void onSkip();

    void onLoadUrl(String url, AdvertBean advertBean);

    void onLoadUrls(ArrayList<String> urls, AdvertBean advertBean);
}
