/*
 * Holds a named workbench group and its WorkbenchList entries, exposing them through
 * TwoBindingBean's getSubList.
 */
package com.valnovik.http.business.bean;

import com.valnovik.base.bean.TwoBindingBean;

import java.util.List;

public class WorkbenchBean implements TwoBindingBean<WorkbenchList> {

    /**
     * groupId : 88
     * groupName : 流程
     */

    public String groupId;
    public String groupName;
    public String appId;
    public List<WorkbenchList> list;

    @Override
    public List<WorkbenchList> getSubList() {
        // Returns the field itself, so a null list stays null and edits through it change this
        // bean.
        return list;
    }


}
