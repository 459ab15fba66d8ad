/*
 * Stand-in for the IM kit's burn-after-reading image row
 * (io.rong.imkit.feature.destruct.provider.DestructImageMessageItemProvider).
 */
package io.rong.imkit.feature.destruct.provider;

import android.content.Context;

import io.rong.imkit.R;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

public class DestructImageMessageItemProvider extends DestructItemProvider<ImageMessage> {

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof ImageMessage && messageContent.isDestruct();
    }

    @Override
    protected CharSequence shownText(Context context, ImageMessage content) {
        return context.getString(R.string.rc_message_content_image);
    }
}
