/*
 * Rich-content messages request read receipts and, with showReadState turned on, display read
 * state. The summary is replaced by the literal "[群接龙]" when the URL contains "openType=easyWeb";
 * otherwise the inherited summary is used.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import io.rong.imkit.conversation.messgelist.provider.RichContentMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

public class RceRichContentMessageItemProvider extends RichContentMessageItemProvider {

    public RceRichContentMessageItemProvider(){
        super();
        mConfig.showReadState = true;
    }

    @Override
    protected boolean showReadReceiptRequest(Message message) {
        return message != null && message.getContent() != null && message.getContent() instanceof RichContentMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, RichContentMessage richContentMessage) {
        String urlString = richContentMessage.getUrl();
        // For example, a URL containing "?openType=easyWeb&id=1" gives the literal label. A null
        // or empty URL, or one without that marker, falls through to super.
        if(!TextUtils.isEmpty(urlString) && urlString.contains("openType=easyWeb")) {
            return new SpannableString("[群接龙]");
        }
        return super.getSummarySpannable(context, richContentMessage);
    }
}
