package cn.rongcloud.widget;

public class ClearWriteEditText {
}
