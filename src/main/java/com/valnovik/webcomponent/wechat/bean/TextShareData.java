package com.valnovik.webcomponent.wechat.bean;

/**
 * A page's text share. scene: 0 chat, 1 moments, 2 favourites.
 */
public class TextShareData {
    public String text;
    public int scene;
}
