package com.valnovik.webcomponent.wechat.bean;

/**
 * A page's link share; thumbImage is Base64. scene: 0 chat, 1 moments, 2 favourites.
 */
public class UrlShareData {
    public String title;
    public String description;
    public String url;
    public String thumbImage;
    public int scene;
}
