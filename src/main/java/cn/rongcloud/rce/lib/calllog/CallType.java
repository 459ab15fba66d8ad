package cn.rongcloud.rce.lib.calllog;

public class CallType {
}
