/*
 * Static helpers that share content to WeChat through the Open SDK, built on WechatConfig's
 * `check`, `api` and `buildTransaction`. Each helper returns silently when `check()` fails.
 * Otherwise it wraps the content in a media object inside a `WXMediaMessage` and tags the request
 * with `buildTransaction` and a type label. It then sets `scene` to `target` and sends the request
 * through `api`. The path-based image helper decodes and downscales the file first, then hands the
 * bitmap to the bitmap-based helper.
 */
package com.valnovik.wechat;

import android.graphics.Bitmap;
import android.util.Log;

import com.valnovik.wechat.utils.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.File;

public class WechatShare extends WechatConfig {

    /**
     * Thumbnail height in pixels. The width is derived from it so that the image keeps its aspect
     * ratio.
     */
    private final static int THUMB_SIZE = 150;

    //压缩的最大尺寸，相当于1080P
    private final static int MAX_WIDTH = 1080;
    private final static int MAX_HEIGHT = 1920;

    /**
     * 发送文本消息
     *
     * @param text
     * @param target
     */
    public static void sendTextReq(String text, int target) {
        // Every sender starts with this gate and sends nothing when it fails.
        if (!check()) {
            return;
        }

        // An empty string is logged and nothing is sent.
        if (text.length() == 0) {
            Log.e("WechatConfig", "分享的文本内容不存在");
            return;
        }
        // 初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        // 用WXTextObject对象初始化一个WXMediaMessage对象，填写分享的文本描述
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text is used as both the object text and the message description.
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");  //transaction字段用于唯一标识一个请求
        req.message = msg;
        // `target` is used as the SDK scene value, for example
        // `SendMessageToWX.Req.WXSceneSession` or `WXSceneTimeline`.
        req.scene = target;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 发送图片
     */
    public static void sendImageReq(String path, int target) {
        if (!check()) {
            return;
        }
        //判断是否为图片
        if (!ImageUtils.isImage(path)) {
            return;
        }
        // Decoded within `MAX_WIDTH` by `MAX_HEIGHT`. A null result, such as an undecodable file,
        // ends the call without sending.
        Bitmap bitmap = ImageUtils.getBitmap(new File(path), MAX_WIDTH, MAX_HEIGHT);
        if (bitmap == null) {
            return;
        }
        sendImageReq(bitmap, target);
    }

    public static void sendImageReq(Bitmap bitmap, int target) {
        if (!check()) {
            return;
        }
        // 用Bitmap初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * (THUMB_SIZE / (bitmap.getHeight() * 1.0))), THUMB_SIZE, true);
        // 缩放尺寸不变时createScaledBitmap返回原图，此时不能回收
        if (thumbBmp != bitmap) {
            // The caller's bitmap is recycled whenever a new thumbnail was produced, so callers
            // must not draw or reuse it after this call.
            bitmap.recycle();
        }
        msg.setThumbImage(thumbBmp);        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");  //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = target;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * WebPage 是常用的分享网页链接类型的媒体对象。
     */
    public static void sendUrlReq(String title, String content, String url, byte[] imgbytes, int target) {
        if (!check()) {
            return;
        }
        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        // The url, title, description and `imgbytes` are copied into the message as given. This
        // method does no size or null checks of its own.
        webpage.webpageUrl = url;
        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        msg.thumbData = imgbytes;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each media type gets its own transaction label: "text", "img", "webpage", "music" or
        // "video".
        req.transaction = buildTransaction("webpage");  //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = target;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * Music 是常用的分享音乐链接类型的媒体对象。
     */
    public static void sendAudioReq(String title, String content, String url, byte[] imgbytes, int target) {
        if (!check()) {
            return;
        }
        // 初始化一个WXMusicObject，填写url
        WXMusicObject musicurl = new WXMusicObject();
        // Unlike the webpage and video senders, the media object is assigned to `mediaObject`
        // after construction; the remaining fields follow the same pattern.
        musicurl.musicUrl = url;
        // 用 WXMusicObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = musicurl;
        msg.title = title;
        msg.description = content;
        msg.thumbData = imgbytes;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("music");  //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = target;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * Video 是常用的分享视频链接类型的媒体对象。
     */
    public static void sendVideoReq(String title, String content, String url, byte[] imgbytes, int target) {
        if (!check()) {
            return;
        }
        // 初始化一个WXVideoObject，填写url
        WXVideoObject video = new WXVideoObject();
        // Same pattern as `sendUrlReq`, with the url stored as `videoUrl` and the transaction
        // labeled "video".
        video.videoUrl = url;
        // 用 WXVideoObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = content;
        msg.thumbData = imgbytes;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");  //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = target;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

}
