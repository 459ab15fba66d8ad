/*
 * Connects web page calls to the native WeChat helpers: handle reads action, type and data from
 * the JSON params and starts a share, auth login, mini program launch or card chooser. Rejected
 * input is answered immediately through the function argument, while each started request is
 * answered later through the inherited mFunction when its result is posted on RxBus. Subscribers
 * for the four result types exist only between onActivityCreate and onActivityDestroy. Each result
 * is turned straight into a reply, with errCode 0 meaning success, and a card result's list goes
 * back unchanged.
 */
package com.valnovik.webcomponent.wechat;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.web.ResponseData;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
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

import org.json.JSONException;
import org.json.JSONObject;

public class WechatBridgeHandler extends LifecycleBridgeHandler {

    /**
     * Matched case-sensitively by the switch; an unlisted action such as Login is answered with
     * action error.
     */
    private static final String ACTION_SHARE = "share";
    private static final String ACTION_LOGIN = "login";
    private static final String ACTION_MINI_PROGRAM = "miniProgram";
    //卡包
    private static final String ACTION_CARD = "card";

    /**
     * Top-level keys of params; the text under data is parsed a second time by Gson into a bean.
     */
    private static final String KEY_ACTION = "action";
    private static final String KEY_DATA = "data";
    private static final String KEY_TYPE = "type";

    /**
     * Compared with equals in sendShareRequest, so only these exact lowercase strings start a
     * share.
     */
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_IMAGE = "image";
    private static final String TYPE_URL = "url";
    private static final String TYPE_VIDEO = "video";
    private static final String TYPE_AUDIO = "audio";

    private final Gson gson = new Gson();

    /**
     * Returns without replying after any dispatched action; its outcome reaches the page through
     * mFunction from a subscriber below.
     */
    @Override
    public void handle(Context context, String params, CallBackFunction function) {

        // Null or empty params get the same text as a parse failure.
        if (params == null || params.isEmpty()) {
            function.onCallBack(ResponseData.fail("params error"));
            return;
        }

        try {
            JSONObject json = new JSONObject(params);
            // A missing key makes getString throw. The catch answers that request with a
            // failure.
            String action = json.getString(KEY_ACTION);
            // An empty action is caught here; a missing one throws and gets params error instead.
            if (action.isEmpty()) {
                function.onCallBack(ResponseData.fail("action error"));
                return;
            }

            switch (action){
                case ACTION_SHARE:
                    // Both keys are read before sendShareRequest runs, so if either is absent
                    // nothing is shared and the catch replies.
                    sendShareRequest(json.getString(KEY_TYPE), json.getString(KEY_DATA));
                    break;

                case ACTION_LOGIN:
                    WechatLogin.sendAuthRequest();
                    break;

                case ACTION_MINI_PROGRAM:
                    String dataStr = json.getString(KEY_DATA);
                    // An empty data string makes Gson return null, which the next check turns into
                    // data error.
                    MiniProgramData miniProgramData = gson.fromJson(dataStr, MiniProgramData.class);
                    if (miniProgramData == null) {
                        function.onCallBack(ResponseData.fail("data error"));
                        return;
                    }
                    WechatMiniProgram.startUp(miniProgramData.miniProgramId, miniProgramData.path);
                    break;

                case ACTION_CARD:
                    // The reply is left to the CardResult subscriber.
                    WechatCard.openChooseCard();
                    break;

                default:
                    function.onCallBack(ResponseData.fail("action error"));
                    break;
            }

        } catch (JSONException | JsonSyntaxException e) {
            // Also catches JsonSyntaxException thrown from a share bean parse, so bad share data
            // and bad params share one reply.
            e.printStackTrace();
            function.onCallBack(ResponseData.fail("params error"));
        }
    }

    /**
     * Picks the share bean by type and forwards it to WechatShare. Bad data is reported through
     * mFunction. An unrecognised type sends no request and is answered with a failure.
     */
    private void sendShareRequest(String type, String dataStr) {
        // Every branch follows one pattern: parse into the type's bean, stop with data error on
        // null, then pass fields and scene to WechatShare.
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
            // thumbImage goes through Base64Utils.base64ToByte for the url, video and audio
            // shares; text and image shares pass no thumbnail.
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
     * Subscribes with this handler as key, so onActivityDestroy's unregister(this) can drop all
     * four callbacks together.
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
                    // A successful login replies with the auth code.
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
                    // Mini program success replies with its extMsg.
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
                    // The card list is returned as the string the event carried.
                    mFunction.onCallBack(ResponseData.success(result.cardItemList));
                } else {
                    mFunction.onCallBack(ResponseData.fail(result.errStr));
                }
            }
        });
    }

    @Override
    public void onActivityDestroy() {
        // Removes what onActivityCreate registered under this handler.
        super.onActivityDestroy();
        RxBus.getDefault().unregister(this);
    }
}
