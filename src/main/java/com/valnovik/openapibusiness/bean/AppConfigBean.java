package com.valnovik.openapibusiness.bean;

import com.valnovik.base.bean.BaseBean;

/**
 * Every flag is held as a string, so checks compare text such as "1", and a missing value stays
 * null.
 */
public class AppConfigBean extends BaseBean {

    /**
     * reportMode : 0
     * appEnabled : 1
     * closeTip : 系统维护中
     * JailbreakCheckEnabled : 2
     */
    //上报模式 0或空:非实时上报 1:实时上报
    public String reportMode;
    //应用white/black/list
    public String enableCheckAppAuthorize;
    //应用服务启用标识 0:禁用  1:启用
    public String appEnabled;
    //服务关闭原因
    public String closeTip;
    //是否启用ROOT检测
    public String JailbreakCheckEnabled;
    //静默模式 0:关闭静默模式 1:开启静默模式
    public String silenceEnabled;
    //组织架构维护方式 1:独立维护 2:集成维护
    public String orgManagementMode;
}
