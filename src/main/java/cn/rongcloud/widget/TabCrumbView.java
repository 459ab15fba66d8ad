package cn.rongcloud.widget;

public class TabCrumbView {
}
