package cn.rongcloud.dialog;

public class SendCallDialog {
}
