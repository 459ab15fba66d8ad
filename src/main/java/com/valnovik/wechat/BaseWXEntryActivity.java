/*
 * WeChat hands its result intent to this screen, and handleIntent passes it to the registered API,
 * which calls back onReq or onResp. onResp copies the error code and text, plus the payload for
 * that answer type, into a result bean. It posts the bean for subscribers elsewhere in the app and
 * then closes the screen. When the API is missing or rejects the intent, the screen closes without
 * posting anything.
 */
package com.valnovik.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valnovik.component.rxbus.RxBus;
import com.valnovik.wechat.bean.CardResult;
import com.valnovik.wechat.bean.LoginResult;
import com.valnovik.wechat.bean.MiniProgramResult;
import com.valnovik.wechat.bean.ShareResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat returns to (the app's wxapi.WXEntryActivity): each answer is posted on RxBus
 * as a ShareResult, LoginResult, MiniProgramResult or CardResult, and the screen closes.
 */
public abstract class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity can be reused rather than recreated, so setIntent makes later getIntent
        // calls see this newest intent and not the one from onCreate.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // api is null until WechatConfig.init has run; in that case, or when the API does not
        // accept the intent, closing keeps an empty screen from staying open.
        if (WechatConfig.api == null || !WechatConfig.api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests that WeChat starts are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Each cast below matches its type constant, so resp is that Resp subclass; answer types
        // not listed fall to default and nothing is posted for them.
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                ShareResult shareResult = new ShareResult();
                shareResult.errCode = resp.errCode;
                shareResult.errStr = resp.errStr;
                RxBus.getDefault().post(shareResult);
                break;
            case ConstantsAPI.COMMAND_SENDAUTH:
                LoginResult loginResult = new LoginResult();
                loginResult.errCode = resp.errCode;
                loginResult.errStr = resp.errStr;
                loginResult.code = ((SendAuth.Resp) resp).code;
                RxBus.getDefault().post(loginResult);
                break;
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                MiniProgramResult miniProgramResult = new MiniProgramResult();
                miniProgramResult.errCode = resp.errCode;
                miniProgramResult.errStr = resp.errStr;
                miniProgramResult.extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;
                RxBus.getDefault().post(miniProgramResult);
                break;
            case ConstantsAPI.COMMAND_CHOOSE_CARD_FROM_EX_CARD_PACKAGE:
                CardResult cardResult = new CardResult();
                cardResult.errCode = resp.errCode;
                cardResult.errStr = resp.errStr;
                cardResult.cardItemList = ((ChooseCardFromWXCardPackage.Resp) resp).cardItemList;
                RxBus.getDefault().post(cardResult);
                break;
            default:
                break;
        }
        // Runs for every type, including unknown ones, so the screen never outlives one answer.
        finish();
    }

    /**
     * Declared for subclasses to implement; nothing in this class calls showLoading or goLogin.
     */
    public abstract void showLoading(boolean show);

    public abstract void goLogin(String type, String unionId, String openId);
}
