package com.valnovik.http.business.bean.contacts;

import java.util.List;

/**
 * The type Contacts member bean.
 */
public class ContactsMemberBean {
    /**
     * The Portrait url.
     */
    public String portrait_url;
    /**
     * The Portrait big url.
     */
    public String portrait_big_url;
    /**
     * The Name.
     */
    public String name;
    /**
     * The Mobile.
     */
    public String mobile;
    /**
     * The Tel.
     */
    public String tel;
    /**
     * The Staff no.
     */
    public String staff_no;
    /**
     * The State.
     */
    public int state;
    /**
     * The Im state.
     */
    public int im_state;
    /**
     * The User type.
     */
    public int user_type;
    /**
     * The Is executive.
     */
    public boolean is_executive;
    /**
     * The Version.
     */
    public int version;
    /**
     * The Id.
     */
    public String id;
    /**
     * The Department id.
     */
    public String department_id;
    /**
     * The Department name.
     */
    public String department_name;
    /**
     * The Orgs.
     */
    public List<OrgsBean> orgs;
    /**
     * The Email.
     */
    public String email;
    /**
     * Company id and name are plain fields with no accessor in this class, so callers read them
     * directly. Nothing here ties them to department_id or department_name.
     */
    public String company_id;
    /**
     * Unlike ContactsNodeBean and ContactsSearchBean, this class has no getCompany(), so
     * company_name is reachable only through the field.
     */
    public String company_name;
    /**
     * The Duty name.
     */
    public String duty_name;

    /**
     * The type Orgs bean.
     */
    public static class OrgsBean {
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
        /**
         * The Order.
         */
        public long order;
        /**
         * The Duty name.
         */
        public String duty_name;
        /**
         * The Is master.
         */
        public boolean master;
        /**
         * The Member p 1.
         */
        public long member_p1;
        /**
         * The Path.
         */
        public List<PathBean> path;
    }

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
