package cn.rongcloud.widget;

public class ListItemSwitchButton {
}
