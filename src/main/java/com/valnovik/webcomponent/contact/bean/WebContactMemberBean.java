/*
 * Plain data holder for one contact member sent to the web page; ContactHandler fills it from
 * picker results, batch member lookups and the cached current user.
 */
package com.valnovik.webcomponent.contact.bean;

public class WebContactMemberBean {
    public String id;              // 成员id
    public String name;            // 姓名
    public String portrait_url;      // 头像url
    public String portrait_big_url;          // 大头像url
    public String mobile;          // 手机
    public String email;          // 邮箱
    public String tel;            // 电话
    public String department_id;   // 单位id
    public String department_name; // 单位名称
    public String company_id;        // 公司id
    public String company_name;      // 公司名称
    public String duty_name;       // 职务名称
    public String staff_no;          // 工号
    /**
     * In queryCurrentUser these two come from int_p1 and int_p2 of the cached staff record.
     */
    public int im_state;
    public int user_type;
    public int member_p1;
    public boolean is_executive;
}
