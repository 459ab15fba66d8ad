package com.valnovik.webcomponent.wechat.bean;

/**
 * A page's image share: path of a local image file. scene: 0 chat, 1 moments, 2 favourites.
 */
public class ImageShareData {
    public String path;
    public int scene;
}
