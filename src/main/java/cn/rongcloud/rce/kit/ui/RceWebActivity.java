package cn.rongcloud.rce.kit.ui;

import cn.rongcloud.rce.kit.RceWebBaseActivity;

/**
 * 继承 WebViewActivity基类
 */
public class RceWebActivity extends RceWebBaseActivity {
    
}
