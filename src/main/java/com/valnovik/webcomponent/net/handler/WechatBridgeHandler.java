/*
 * Carries web page requests to the native WeChat helpers: handle parses the JSON params,
 * dispatches on the action value, and starts a share, an auth login, a mini program launch or the
 * card chooser. Input it rejects is answered at once through the function argument; a started
 * request is answered later, when its result arrives as an RxBus event, through the inherited
 * mFunction. onActivityCreate registers one subscriber per result type and onActivityDestroy
 * unregisters them, so replies depend on that lifecycle order. A successful card result takes one
 * more hop, an invoice lookup through MpBffApiModel, before the reply.
 */
package com.valnovik.webcomponent.net.handler;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.web.ResponseData;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.valnovik.http.business.model.MpBffApiModel;
import com.valnovik.webcomponent.wechat.Base64Utils;
import com.valnovik.webcomponent.wechat.bean.AudioShareData;
import com.valnovik.webcomponent.wechat.bean.ImageShareData;
import com.valnovik.webcomponent.wechat.bean.MiniProgramData;
import com.valnovik.webcomponent.wechat.bean.TextShareData;
import com.valnovik.webcomponent.wechat.bean.UrlShareData;
import com.valnovik.webcomponent.wechat.bean.VideoShareData;
import com.valnovik.wechat.WechatCard;
import com.valnovik.wechat.WechatLogin;
import com.valnovik.wechat.WechatMiniProgram;
import com.valnovik.wechat.WechatShare;
import com.valnovik.wechat.bean.CardResult;
import com.valnovik.wechat.bean.LoginResult;
import com.valnovik.wechat.bean.MiniProgramResult;
import com.valnovik.wechat.bean.ShareResult;
import com.beltevio.jsbridge.core.CallBackFunction;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatBridgeHandler extends LifecycleBridgeHandler {

    /**
     * Action values matched exactly by the switch in handle; any other string, such as Share, gets
     * action error.
     */
    private static final String ACTION_SHARE = "share";
    private static final String ACTION_LOGIN = "login";
    private static final String ACTION_MINI_PROGRAM = "miniProgram";
    //卡包
    private static final String ACTION_CARD = "card";

    private static final String KEY_ACTION = "action";
    private static final String KEY_DATA = "data";
    private static final String KEY_TYPE = "type";

    /**
     * Share types for sendShareRequest, compared with equals, so a case variant such as Text gets
     * type error.
     */
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_IMAGE = "image";
    private static final String TYPE_URL = "url";
    private static final String TYPE_VIDEO = "video";
    private static final String TYPE_AUDIO = "audio";

    /**
     * Gson instances are reusable, so this one parses the data bean for every request.
     */
    private final Gson gson = new Gson();

    /**
     * Only rejected input is answered through function here; each dispatched branch returns
     * without a reply and leaves it to a subscriber.
     */
    @Override
    public void handle(Context context, String params, CallBackFunction function) {

        // Gives the same reply the catch would, since new JSONObject also throws on an empty
        // string.
        if (params == null || params.isEmpty()) {
            function.onCallBack(ResponseData.fail("params error"));
            return;
        }

        try {
            // getString throws when action, type or data is missing. The catch below answers
            // such a request with a failure.
            JSONObject json = new JSONObject(params);
            String action = json.getString(KEY_ACTION);
            // A present but empty action, as in {"action":""}, is told apart from malformed
            // params.
            if (action.isEmpty()) {
                function.onCallBack(ResponseData.fail("action error"));
                return;
            }

            switch (action){
                case ACTION_SHARE:
                    // Arguments are read before the call, so a share request missing type or data
                    // throws here and no share starts.
                    sendShareRequest(json.getString(KEY_TYPE), json.getString(KEY_DATA));
                    break;

                case ACTION_LOGIN:
                    // Login sends no data; on success the auth code is the reply payload.
                    WechatLogin.sendAuthRequest();
                    break;

                case ACTION_MINI_PROGRAM:
                    String dataStr = json.getString(KEY_DATA);
                    // Gson returns null for empty data, e.g. "data":"", which gives data error;
                    // malformed data throws JsonSyntaxException and gets params error from the
                    // catch.
                    MiniProgramData miniProgramData = gson.fromJson(dataStr, MiniProgramData.class);
                    if (miniProgramData == null) {
                        function.onCallBack(ResponseData.fail("data error"));
                        return;
                    }
                    WechatMiniProgram.startUp(miniProgramData.miniProgramId, miniProgramData.path);
                    break;

                case ACTION_CARD:
                    // The chosen cards come back as a CardResult event.
                    WechatCard.openChooseCard();
                    break;

                default:
                    function.onCallBack(ResponseData.fail("action error"));
                    break;
            }

        } catch (JSONException | JsonSyntaxException e) {
            // Key errors from org.json and syntax errors from Gson, including those thrown inside
            // sendShareRequest, all end here.
            e.printStackTrace();
            function.onCallBack(ResponseData.fail("params error"));
        }
    }

    /**
     * Parses data for the given share type and hands it to WechatShare. Bad data is answered
     * through mFunction, not the handle callback. A type matching no branch is answered with a
     * failure through mFunction.
     */
    private void sendShareRequest(String type, String dataStr) {
        if (TYPE_TEXT.equals(type)) {
            TextShareData shareData = gson.fromJson(dataStr, TextShareData.class);
            if (shareData == null) {
                mFunction.onCallBack(ResponseData.fail("data error"));
                return;
            }
            WechatShare.sendTextReq(shareData.text, shareData.scene);
        } else if (TYPE_IMAGE.equals(type)) {
            ImageShareData shareData = gson.fromJson(dataStr, ImageShareData.class);
            if (shareData == null) {
                mFunction.onCallBack(ResponseData.fail("data error"));
                return;
            }
            WechatShare.sendImageReq(shareData.path, shareData.scene);
        } else if (TYPE_URL.equals(type)) {
            UrlShareData shareData = gson.fromJson(dataStr, UrlShareData.class);
            if (shareData == null) {
                mFunction.onCallBack(ResponseData.fail("data error"));
                return;
            }
            // url, video and audio shares turn the thumbImage text into bytes with Base64Utils;
            // text and image shares send none.
            WechatShare.sendUrlReq(shareData.title, shareData.description, shareData.url, Base64Utils.base64ToByte(shareData.thumbImage), shareData.scene);
        } else if (TYPE_VIDEO.equals(type)) {
            VideoShareData shareData = gson.fromJson(dataStr, VideoShareData.class);
            if (shareData == null) {
                mFunction.onCallBack(ResponseData.fail("data error"));
                return;
            }
            WechatShare.sendVideoReq(shareData.title, shareData.description, shareData.videoUrl, Base64Utils.base64ToByte(shareData.thumbImage), shareData.scene);
        } else if (TYPE_AUDIO.equals(type)) {
            AudioShareData shareData = gson.fromJson(dataStr, AudioShareData.class);
            if (shareData == null) {
                mFunction.onCallBack(ResponseData.fail("data error"));
                return;
            }
            WechatShare.sendAudioReq(shareData.title, shareData.description, shareData.musicUrl, Base64Utils.base64ToByte(shareData.thumbImage), shareData.scene);
        } else {
            mFunction.onCallBack(ResponseData.fail("type error"));
        }

    }

    /**
     * Each callback treats errCode 0 as success and replies with that result's payload; any other
     * code replies with errStr.
     */
    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
        RxBus.getDefault().subscribe(this, new RxBus.Callback<ShareResult>() {
            @Override
            public void onEvent(ShareResult result) {
                if (result.errCode == 0) {
                    mFunction.onCallBack(ResponseData.success());
                } else {
                    mFunction.onCallBack(ResponseData.fail(result.errStr));
                }
            }
        });
        RxBus.getDefault().subscribe(this, new RxBus.Callback<LoginResult>() {
            @Override
            public void onEvent(LoginResult result) {
                if (result.errCode == 0) {
                    mFunction.onCallBack(ResponseData.success(result.code));
                } else {
                    mFunction.onCallBack(ResponseData.fail(result.errStr));
                }
            }
        });

        RxBus.getDefault().subscribe(this, new RxBus.Callback<MiniProgramResult>() {
            @Override
            public void onEvent(MiniProgramResult result) {
                if (result.errCode == 0) {
                    mFunction.onCallBack(ResponseData.success(result.extMsg));
                } else {
                    mFunction.onCallBack(ResponseData.fail(result.errStr));
                }
            }
        });

        RxBus.getDefault().subscribe(this, new RxBus.Callback<CardResult>() {
            @Override
            public void onEvent(CardResult result) {
                if (result.errCode == 0) {
                    // No reply yet on success: getCardDetail answers once the invoice lookup
                    // completes.
                    getCardDetail(result.cardItemList);

                } else {
                    mFunction.onCallBack(ResponseData.fail(result.errStr));
                }
            }
        });
    }

    /**
     * fastjson parses cardItemList as a JSON array into one Map per card, e.g. a two-card array
     * gives a list of two, and the invoice lookup replies with its details or with a failure whose
     * text ends in the error message, which reads null if that message is null.
     */
    private void getCardDetail(String cardItemListStr){
        List<Map> wxCards = JSON.parseArray(cardItemListStr,Map.class);
        new MpBffApiModel().getWechatInvoiceDetail(wxCards)
                .subscribe(invoiceDetails -> mFunction.onCallBack(ResponseData.success(invoiceDetails)),
                        error->mFunction.onCallBack(ResponseData.fail("获取发票详情失败"+error.getMessage())));
    }

    @Override
    public void onActivityDestroy() {
        // Drops the subscriptions registered under this handler in onActivityCreate.
        super.onActivityDestroy();
        RxBus.getDefault().unregister(this);
    }
}
