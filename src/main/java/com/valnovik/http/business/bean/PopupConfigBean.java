/*
 * Describes a popup configuration on top of BaseBean, with all times kept as strings and a linked
 * WorkbenchList entry in info.
 */
package com.valnovik.http.business.bean;

import com.valnovik.base.bean.BaseBean;

public class PopupConfigBean extends BaseBean {
    public String appId;
    public String configId;
    public String createTime;
    public String createUser;
    /**
     * Boxed flags, so they are null rather than false when the response omits them.
     */
    public Boolean deleted;
    public Boolean enabled;
    public String id;
    public String imageType;
    public String imageUrl;
    public String linkType;
    public String popupType;
    public String startTime;
    public String endTime;
    public String title;
    public String updateTime;
    public String updateUser;
    public String linkUrl;
    public String effectiveWay;
    public String buttonContent; //标签按钮内容

    public WorkbenchList info;
}
