package cn.rongcloud.widget;

public class CustomViewPager {
}
