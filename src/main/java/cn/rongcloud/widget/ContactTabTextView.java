package cn.rongcloud.widget;

public class ContactTabTextView {
}
