/*
 * Stand-in for the IM kit's burn-after-reading short video row
 * (io.rong.imkit.feature.destruct.provider.DestructSightMessageItemProvider).
 */
package io.rong.imkit.feature.destruct.provider;

import android.content.Context;

import io.rong.imkit.R;
import io.rong.imlib.model.MessageContent;
import io.rong.message.SightMessage;

public class DestructSightMessageItemProvider extends DestructItemProvider<SightMessage> {

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof SightMessage && messageContent.isDestruct();
    }

    @Override
    protected CharSequence shownText(Context context, SightMessage content) {
        return context.getString(R.string.rc_message_content_sight);
    }
}
