package cn.rongcloud.rce.lib.model;

public class RegisterInfo {
}
