package cn.rongcloud.bean;

public class ContactLatelyBean {
//    用户Id
    public String id;

    public String mobile;//	最近联系人手机号, String
    public String name;//	最近联系人名称, String
}
