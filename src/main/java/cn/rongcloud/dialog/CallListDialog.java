package cn.rongcloud.dialog;

public class CallListDialog {
}
