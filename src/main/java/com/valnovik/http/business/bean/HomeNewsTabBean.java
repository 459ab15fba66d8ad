/*
 * Holds one news mode with its category list. Each entry keeps its sort value px as a string, so
 * any ordering by px must parse it first.
 */
package com.valnovik.http.business.bean;

import java.util.List;

public class HomeNewsTabBean {

    public String modeId;
    public String name;
    public String subcompanyId;
    public String mlid;
    public String mlmc;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * categoryName : 新闻
         * px : 1
         * categoryId : 1029836
         */

        public String categoryName;
        public String px;
        public String categoryId;
    }
}
