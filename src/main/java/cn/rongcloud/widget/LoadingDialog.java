package cn.rongcloud.widget;

public class LoadingDialog {
}
