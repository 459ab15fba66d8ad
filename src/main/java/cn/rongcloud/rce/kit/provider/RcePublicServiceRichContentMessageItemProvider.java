/*
 * Shows public-service rich-content messages centered, without a portrait, and opens them in
 * RcePublicServiceRichContentActivity when tapped. The constructor changes the inherited mConfig
 * before any row is bound. On a click, the URL is read from the message's rich item and passed to
 * the activity as the "url" extra.
 */
package cn.rongcloud.rce.kit.provider;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.rongcloud.rce.kit.ui.chat.RcePublicServiceRichContentActivity;

import io.rong.common.RLog;
import io.rong.imkit.feature.publicservice.provider.PublicServiceRichContentMessageProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.publicservice.message.PublicServiceRichContentMessage;
import io.rong.message.RichContentItem;

import java.util.List;

public class RcePublicServiceRichContentMessageItemProvider
        extends PublicServiceRichContentMessageProvider {
    private static final String TAG = "RcePublicServiceRichContentMessageItemProvider";

    public RcePublicServiceRichContentMessageItemProvider() {
        super();
        mConfig.showPortrait = false;//公众号消息ui没有头像和好友的名字
        // Centers the bubble horizontally and turns off the sender name in the summary line.
        mConfig.centerInHorizontal = true;
        mConfig.showSummaryWithName = false;
    }

    @Override
    protected boolean onItemClick(
            ViewHolder holder,
            PublicServiceRichContentMessage message,
            UiMessage uiMessage,
            int position,
            List<UiMessage> list,
            IViewProviderListener<UiMessage> listener) {
        // 公众号消息跳转
        RichContentItem richItem = (message).getMessage();
        // The URL starts as an empty string. If the message has no rich item, the activity still
        // opens, with an empty "url" extra, and the null case is only logged.
        String url = "";
        if (richItem != null) {
            url = richItem.getUrl();
        } else {
            RLog.e(TAG, "onItemClick RichContentItem is Null");
        }
        Context context = holder.getContext();
        Intent intent = new Intent(context, RcePublicServiceRichContentActivity.class);
        intent.putExtra("url", url);
        if (context instanceof Application) {
            // application context start activity intent 一定要加上 flag:FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Returns true after starting the activity, whichever branch was taken above.
        return true;
    }
}
