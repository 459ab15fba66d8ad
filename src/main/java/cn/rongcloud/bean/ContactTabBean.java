package cn.rongcloud.bean;

public class ContactTabBean {
}
