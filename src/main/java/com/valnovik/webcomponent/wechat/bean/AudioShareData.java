package com.valnovik.webcomponent.wechat.bean;

/**
 * A page's music link share; thumbImage is Base64. scene: 0 chat, 1 moments, 2 favourites.
 */
public class AudioShareData {
    public String title;
    public String description;
    public String musicUrl;
    public String thumbImage;
    public int scene;
}
