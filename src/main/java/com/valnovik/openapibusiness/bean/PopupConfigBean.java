package com.valnovik.openapibusiness.bean;

/**
 * A popup of the home page: its picture, button text, and where it leads (link type and URL).
 */
public class PopupConfigBean {
    public String configId;
    public String imageUrl;
    public String buttonContent;
    public String popupType;
    public String linkType;
    public String linkUrl;
}
