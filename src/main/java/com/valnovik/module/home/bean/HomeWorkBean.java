/*
 * Plain holder for a title, a creation date kept as a string, and a creator name.
 */
package com.valnovik.module.home.bean;

public class HomeWorkBean {



    public String Title;
    public String dtCreateDate;
    public String creatorName;


    /**
     * Null fields are printed as the text null, since string concatenation does not skip them.
     */
    @Override
    public String toString() {
        return "HomeWorkBean{" +
                "Title='" + Title + '\'' +
                ", dtCreateDate='" + dtCreateDate + '\'' +
                ", creatorName='" + creatorName + '\'' +
                '}';
    }
}
