package com.valnovik.openapibusiness.bean;

import java.io.Serializable;

/**
 * A splash advert: title, countdown, whether it can be skipped or shared, its link, its effect and
 * show modes, and its pictures (comma-separated URLs).
 */
public class AdvertBean implements Serializable {
    public String id;
    public String title;
    public String countdown;
    public String isSkipped;
    public String isShare;
    public String linkUrl;
    public String effectMode;
    public String showMode;
    public FileInfo fileInfo;

    /** The advert's pictures. */
    public static class FileInfo implements Serializable {
        public String filePictureUrl;
    }
}
