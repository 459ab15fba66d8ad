/*
 * A news category that can be subscribed to, exposed through the NewsTabBean interface. Top-level
 * entries return their elements as children and report isNewest from the field. Child ElementsBean
 * entries always return null children and false, so the tree is only two levels deep.
 */
package com.valnovik.http.business.bean;

import java.util.List;

public class NewsSubscribeBean implements NewsTabBean {

    public String onlyId;
    public String title;
    /**
     * categoryIds is returned as it is from getCategoryId and is never split.
     */
    public String categoryIds;
    public Object imgs;
    public int order;
    public int usable;
    public String uuid;
    public String parentUuid;
    /**
     * The field and the isNewest method share a name, which Java allows because fields and methods
     * are separate.
     */
    public boolean isNewest;
    public List<ElementsBean> elements;

    @Override
    public String getCategoryId() {
        return categoryIds;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public List<ElementsBean> getElements() {
        return elements;
    }

    @Override
    public boolean isNewest() {
        return isNewest;
    }

    /**
     * A leaf category: it has its own onlyId and parentId but no children.
     */
    public static class ElementsBean implements NewsTabBean {
        /**
         * gmtCreate : null
         * id : 140593
         * parentId : 17030001
         * gmtModify : null
         * level : null
         * username : null
         * title : 新闻
         * onlyId : 17040001
         * order : 1
         * categoryIds : 30001
         * usable : 1
         * uuid : null
         */

        public Object gmtCreate;
        public String id;
        public String parentId;
        public Object gmtModify;
        public Object level;
        public String username;
        public String title;
        public String onlyId;
        public int order;
        public String categoryIds;
        public int usable;
        public String uuid;

        @Override
        public String getCategoryId() {
            return categoryIds;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public List<ElementsBean> getElements() {
            // Always null rather than an empty list, so callers must check for null before
            // iterating.
            return null;
        }

        @Override
        public boolean isNewest() {
            // Always false for a child entry.
            return false;
        }
    }
}
