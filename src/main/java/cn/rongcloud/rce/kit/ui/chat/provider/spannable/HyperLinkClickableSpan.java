/*
 * A link span that colours its text R.color.color_008AF3. A tap first offers the URL to the
 * conversation click listener registered in RongConfigCenter. Only when no listener is set, or the
 * listener returns false, does it open http(s) URLs in the in-app web activity.
 */
package cn.rongcloud.rce.kit.ui.chat.provider.spannable;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;

import com.blankj.utilcode.util.Utils;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Message;

public class HyperLinkClickableSpan extends ClickableSpan {

    private final String HTTP = "http";
    private final String HTTPS = "https";

    private Context context;

    private String url;

    private Message message;

    public HyperLinkClickableSpan(Context context, String url, Message message) {
        this.context = context;
        this.url = url;
        this.message = message;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        //设置文字颜色
        ds.setColor(ContextCompat.getColor(Utils.getApp(),R.color.color_008AF3));
    }

    @Override
    public void onClick(View widget) {
        // A null or empty url makes the tap do nothing.
        if(TextUtils.isEmpty(url)){
            return;
        }

        boolean result = true;
        if(RongConfigCenter.conversationConfig().getConversationClickListener() != null){
            // A listener that returns true has consumed the click, which sets result to false and
            // skips routing.
            result = !RongConfigCenter.conversationConfig().getConversationClickListener().onMessageLinkClick(context,url,message);
        }

        if(result){
            String s = url.toLowerCase();
            // Matching is case-insensitive on the lowercased copy, but the original url is passed
            // on. Any URL starting with "http", which includes "https", is routed; other schemes
            // and bare domains do nothing.
            if (s.startsWith(HTTP) || s.startsWith(HTTPS)) {
                RouteUtils.routeToWebActivity(context, url);
            }
        }

    }
}
