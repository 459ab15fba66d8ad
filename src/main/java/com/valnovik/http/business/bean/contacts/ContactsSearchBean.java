package com.valnovik.http.business.bean.contacts;

import com.valnovik.component.router.bean.ContactsPickBean;

import java.util.List;

/**
 * The type Contacts search bean.
 */
public class ContactsSearchBean extends ContactsPickBean {
    /**
     * The Id.
     */
    public String id;
    /**
     * The Tel.
     */
    public String tel;
    /**
     * The Name.
     */
    public String name;
    /**
     * The Email.
     */
    public String email;
    /**
     * The Portrait url.
     */
    public String portrait_url;
    /**
     * The Portrait big url.
     */
    public String portrait_big_url;
    /**
     * The Mobile.
     */
    public String mobile;
    /**
     * The State.
     */
    public int state;
    /**
     * The Staff no.
     */
    public String staff_no;
    /**
     * The Type.
     */
    public String type;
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
     * The Department id.
     */
    public String department_id;
    /**
     * The Department name.
     */
    public String department_name;
    /**
     * company_id is stored but no getter here exposes it; getCompany() returns company_name only.
     */
    public String company_id;
    public String company_name;
    public String duty_name;
    /**
     * The Order.
     */
    public long order;
    /**
     * The Member p 1.
     */
    public long member_p1;
    /**
     * The Member count.
     */
    public long member_count;
    /**
     * The Path.
     */
    public List<PathBean> path;
    /**
     * The Match type.
     */
    public String match_type;
    /**
     * The Range.
     */
    public List<Integer> range;
    /**
     * The Hide detail.
     */
    public boolean hideDetail;

    /**
     * Active only when im_state is 1. The rule matches ContactsNodeBean, and both should change
     * together.
     */
    public boolean isActive() {
        return im_state == 1;
    }

    /**
     * Executives stay disabled even while active.
     */
    public boolean isEnabled() {
        return isActive() && !is_executive;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns the small portrait URL, not portrait_big_url.
     */
    @Override
    public String getPortrait() {
        return portrait_url;
    }

    @Override
    public String getDuty() {
        return duty_name;
    }

    @Override
    public String getCompany() {
        return company_name;
    }

    @Override
    public String getDepartment() {
        return department_name;
    }

    @Override
    public long getMemberP1() {
        return member_p1;
    }

    @Override
    public int getUserType() {
        return user_type;
    }

    /**
     * Always 1, and member_count is ignored, so a hit counts as a single person even when type
     * names an organization.
     */
    @Override
    public long getAllMemberCount() {
        return 1;
    }

    /**
     * Fixed at 1 for search hits too.
     */
    @Override
    public int getConversationType() {
        return 1;
    }

    /**
     * Always 0, so every search hit is treated as staff, whatever the type field holds.
     */
    @Override
    public int getItemType() {
        return 0;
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
