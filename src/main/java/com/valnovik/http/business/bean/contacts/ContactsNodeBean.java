package com.valnovik.http.business.bean.contacts;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valnovik.component.router.bean.ContactsPickBean;

import java.util.List;

/**
 * The type Contacts node bean.
 */
public class ContactsNodeBean extends ContactsPickBean implements MultiItemEntity {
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
     * The Version.
     */
    public int version;
    /**
     * The Member count.
     */
    public long member_count;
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
     * The Department id.
     */
    public String department_id;
    /**
     * The Department name.
     */
    public String department_name;
    /**
     * The Company id.
     */
    public String company_id;
    public String company_name;
    public String duty_name;
    /**
     * The Email.
     */
    public String email;
    /**
     * The Path.
     */
    public List<PathBean> path;
    /**
     * The Member p 1.
     */
    public long member_p1;
    /**
     * The All member count.
     */
    public long allMemberCount;

    /**
     * Only the exact string "staff" yields 0. Null, different case or any other type yields 1, so
     * unknown nodes are treated as organizations.
     */
    @Override
    public int getItemType() {
        // 0: staff, 1: organization
        if ("staff".equals(type)) {
            return 0;
        }
        return 1;
    }

    /**
     * An organization reports allMemberCount, while a staff node counts as one person. A node with
     * a null type goes down the organization branch.
     */
    @Override
    public long getAllMemberCount() {
        if (getItemType() == 1) {
            return allMemberCount;
        }
        return 1;
    }

    /**
     * Active means im_state is exactly 1. Every other value, including the default 0, counts as
     * inactive.
     */
    public boolean isActive() {
        return im_state == 1;
    }

    /**
     * A node can be enabled only when it is active and not an executive. ContactsSearchBean uses
     * the same rule.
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
     * Returns the small portrait; portrait_big_url is never exposed through this interface.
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
        return this.user_type;
    }

    /**
     * Fixed at 1 for every node, staff or organization.
     */
    @Override
    public int getConversationType() {
        return 1;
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
