package cn.rongcloud.widget;

public class UnderlineTextView {
}
