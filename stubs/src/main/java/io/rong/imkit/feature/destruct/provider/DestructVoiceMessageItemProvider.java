/*
 * Stand-in for the IM kit's burn-after-reading voice row
 * (io.rong.imkit.feature.destruct.provider.DestructVoiceMessageItemProvider).
 */
package io.rong.imkit.feature.destruct.provider;

import android.content.Context;

import io.rong.imkit.R;
import io.rong.imlib.model.MessageContent;
import io.rong.message.VoiceMessage;

public class DestructVoiceMessageItemProvider extends DestructItemProvider<VoiceMessage> {

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof VoiceMessage && messageContent.isDestruct();
    }

    @Override
    protected CharSequence shownText(Context context, VoiceMessage content) {
        return context.getString(R.string.rc_message_content_voice) + " " + content.getDuration() + "\"";
    }
}
