/*
 * Maps a tab bar title with its images, each having a boxed sort number and checked and unchecked
 * image URLs.
 */
package com.valnovik.http.business.bean;

import java.util.List;

public class TabBarBean {


    /**
     * title : 标签栏
     */

    public String title;
    public List<ImagesBean> images;

    public static class ImagesBean {
        /**
         * sortNum : 1
         */

        public Integer sortNum;
        public String checkedImageUrl;
        public String unCheckedImageUrl;
    }
}
