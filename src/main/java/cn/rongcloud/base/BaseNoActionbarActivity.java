package cn.rongcloud.base;

public class BaseNoActionbarActivity {
}
