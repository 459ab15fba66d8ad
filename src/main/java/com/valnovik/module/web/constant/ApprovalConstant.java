package com.valnovik.module.web.constant;

/**
 * 审批模块常量
 *
 */
public class ApprovalConstant {
    //h5表单返回data
    public static final String APPROVAL_H5_DATA = "ApprovalH5Data";
    //h5表单是否签名
    public static final String APPROVAL_H5_SIGN = "ApprovalH5Sign";
}
