/*
 * Holds one staff member's directory record, with some flags given in more than one form.
 */
package com.valnovik.http.business.bean;

public class HttpBusinessStaffBean {
    public String id;
    /**
     * name and email start as empty strings; all other reference fields start as null.
     */
    public String name = "";
    public String email = "";
    public int int_p2; //工号
    public String vchar_p3;
    public String depart_name; //部门名称
    /**
     * active and deleted are plain booleans and are false when absent.
     */
    public boolean active;
    public String companyId;
    public boolean deleted;
    public String depart_id;
    public int display_mobile; //手机号显示标识, 设置手机号隐藏, 0为隐藏, 1为显示
    public String duty_name; //职务
    /**
     * executive and is_executive are read from separate keys and are not reconciled.
     */
    public boolean executive; //高管标识,true代表高管, false代表非高管或者未设置
    public String extra;
    public int int_p1; //员工岗位ID
    public int is_executive; //高管标识, 1代表高管, 0代表非高管
    public String mobile; //手机号
    /**
     * order, state and version are ints and default to 0.
     */
    public int order;
    public String portraitBigUrl;
    public String portraitUrl;
    /**
     * showMobile and showTel hold the masked numbers, alongside the raw mobile and tel.
     */
    public String showMobile; //隐藏手机号
    public String showTel;  //隐藏座机号
    public String staffNo;
    public int state;
    public String tel; //座机号
    public String userType;
    public int version;

    /**
     * Prints every field, quoting the strings.
     */
    @Override
    public String toString() {
        return "HttpBusinessStaffBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", int_p2=" + int_p2 +
                ", vchar_p3='" + vchar_p3 + '\'' +
                ", depart_name='" + depart_name + '\'' +
                ", active=" + active +
                ", companyId='" + companyId + '\'' +
                ", deleted=" + deleted +
                ", depart_id='" + depart_id + '\'' +
                ", display_mobile=" + display_mobile +
                ", duty_name='" + duty_name + '\'' +
                ", executive=" + executive +
                ", extra='" + extra + '\'' +
                ", int_p1=" + int_p1 +
                ", is_executive=" + is_executive +
                ", mobile='" + mobile + '\'' +
                ", order=" + order +
                ", portraitBigUrl='" + portraitBigUrl + '\'' +
                ", portraitUrl='" + portraitUrl + '\'' +
                ", showMobile='" + showMobile + '\'' +
                ", showTel='" + showTel + '\'' +
                ", staffNo='" + staffNo + '\'' +
                ", state=" + state +
                ", tel='" + tel + '\'' +
                ", userType='" + userType + '\'' +
                ", version=" + version +
                '}';
    }
}
