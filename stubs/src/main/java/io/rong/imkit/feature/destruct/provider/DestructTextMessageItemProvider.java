/*
 * Stand-in for the IM kit's burn-after-reading text row
 * (io.rong.imkit.feature.destruct.provider.DestructTextMessageItemProvider).
 */
package io.rong.imkit.feature.destruct.provider;

import android.content.Context;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class DestructTextMessageItemProvider extends DestructItemProvider<TextMessage> {

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof TextMessage && messageContent.isDestruct();
    }

    @Override
    protected CharSequence shownText(Context context, TextMessage content) {
        return content.getContent();
    }
}
