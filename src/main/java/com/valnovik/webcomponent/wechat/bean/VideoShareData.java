package com.valnovik.webcomponent.wechat.bean;

/**
 * A page's video link share; thumbImage is Base64. scene: 0 chat, 1 moments, 2 favourites.
 */
public class VideoShareData {
    public String title;
    public String description;
    public String videoUrl;
    public String thumbImage;
    public int scene;
}
