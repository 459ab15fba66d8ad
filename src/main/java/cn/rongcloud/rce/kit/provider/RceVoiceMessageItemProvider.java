/*
 * Voice messages request read receipts, and their summary label is resolved against the foreground
 * activity when one is tracked. Binding runs the inherited voice binding first, then sets the
 * duration label color by message direction.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;

import io.rong.imkit.conversation.messgelist.provider.VoiceMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.util.List;

public class RceVoiceMessageItemProvider extends VoiceMessageItemProvider {

    @Override
    protected boolean showReadReceiptRequest(Message message) {
        return message != null && message.getContent() != null && message.getContent() instanceof VoiceMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, VoiceMessage voiceMessage) {
        // Uses the same activity-first context choice as the location provider. The passed context
        // is used only when no activity is current.
        Context currentActivity = ActivityLifecycleManager.getInstance().getCurrentActivity();
        Context currentContext =
                currentActivity != null
                        ? currentActivity
                        : context;
        return new SpannableString(currentContext.getString(R.string.rc_message_content_voice));
    }


    @Override
    protected void bindMessageContentViewHolder(
            ViewHolder viewHolder,
            ViewHolder parentViewHolder,
            VoiceMessage voiceMessage,
            UiMessage uiMessage,
            int i,
            List<UiMessage> list,
            IViewProviderListener<UiMessage> iViewProviderListener) {
        // Calls super first so the inherited binding fills the row. The color set below then runs
        // last and overrides whatever color super applied to rc_duration.
        super.bindMessageContentViewHolder(viewHolder, parentViewHolder, voiceMessage, uiMessage, i, list, iViewProviderListener);
        if (uiMessage
                .getMessage()
                .getMessageDirection()
                .equals(Message.MessageDirection.SEND)) {
            // Sent messages get a white duration label. Received messages use the rc_voice_color
            // resource.
            viewHolder.setTextColor(R.id.rc_duration, Color.WHITE);
        } else {
            viewHolder.setTextColor(R.id.rc_duration, viewHolder.getContext().getResources().getColor(R.color.rc_voice_color));
        }
    }
}
