/*
 * Fills the two hooks of BaseWXEntryActivity with empty bodies, so loading and login callbacks do
 * nothing here.
 */
package com.valnovik.easy.prod.wxapi;

import com.valnovik.wechat.BaseWXEntryActivity;

/**
 * 微信 AppId登录页
 */
public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public void showLoading(boolean show) {
    }

    @Override
    public void goLogin(String type, String unionId, String openId) {
    }
}
