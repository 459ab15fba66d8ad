/*
 * Holds the OA user profile; certificatenum is an untyped Object and listUserSystem a list of
 * unknown element type.
 */
package com.valnovik.http.business.bean;

import java.util.List;

public class OAUserInfoBean {

    public Object certificatenum;
    public String sex;          // 性别
    public String companyId;
    public String telephone;    // 固定电话
    public String email;
    public String firstname;    // 姓名
    public String userPhotoBase64;
    public String lastname;
    public String loginId;      // 工号
    public String title;        // 职务
    public String userSubCompany1;
    public String subcompanycode;
    public String remark;
    public String userId;
    public String departmentname;
    public String companyName;
    public String cuGroupCoreTalent;
    public String supsubcomid;
    public String userDepartment;
    public String mobile;
    public String uid;
    /**
     * List<?> accepts any element type, so callers must cast each element when reading it.
     */
    public List<?> listUserSystem;
}
