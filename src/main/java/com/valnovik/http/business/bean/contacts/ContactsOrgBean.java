package com.valnovik.http.business.bean.contacts;

import java.util.List;

/**
 * The type Contacts org bean.
 */
public class ContactsOrgBean {
    /**
     * The Id.
     */
    public String id;
    /**
     * The Type.
     */
    public String type;
    /**
     * The Member count.
     */
    public long member_count;
    /**
     * The Name.
     */
    public String name;
    /**
     * The Version.
     */
    public int version;
    /**
     * The Path.
     */
    public List<PathBean> path;

    /**
     * The type Path bean.
     */
    public static class PathBean {
        /**
         * The Type.
         */
        public String type;
        /**
         * The Id.
         */
        public String id;
        /**
         * The Name.
         */
        public String name;
    }
}
