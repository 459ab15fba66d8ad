package cn.rongcloud.widget;

public class PromptDialog {
}
