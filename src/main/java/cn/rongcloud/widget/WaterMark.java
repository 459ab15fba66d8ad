package cn.rongcloud.widget;

public class WaterMark {
}
