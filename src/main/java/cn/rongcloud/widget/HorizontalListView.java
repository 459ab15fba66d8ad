package cn.rongcloud.widget;

public class HorizontalListView {
}
