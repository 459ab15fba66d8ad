/*
 * Binds real-time location start messages. The single rc_location text view gets a
 * direction-dependent icon, a matching text color and a fixed "sharing" string. The superclass
 * binding is not called, so these are the only properties set on each bind.
 */
package cn.rongcloud.rce.kit.provider;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.model.Message;
import io.rong.location.provider.RealTimeLocationMessageItemProvider;

import java.util.List;

public class RceRealTimeLocationMessageItemProvider extends RealTimeLocationMessageItemProvider {

    @Override
    protected void bindMessageContentViewHolder(
            ViewHolder holder,
            ViewHolder parentViewHolder,
            RealTimeLocationStartMessage realTimeLocationStartMessage,
            UiMessage uiMessage,
            int i,
            List<UiMessage> list,
            IViewProviderListener<UiMessage> iViewProviderListener) {

        Message message = uiMessage.getMessage();
        TextView textView = holder.getView(R.id.rc_location);


        // Sent messages put the icon in the end slot and use white text. Received messages put it
        // in the start slot and use the c_05173C color.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            Drawable drawable = (textView).getResources().getDrawable(R.drawable.rc_icon_rt_message_right);
            drawable.setBounds(0, 0, 29, 41);
            // The relative setter takes its drawables in start, top, end, bottom order. A null
            // local fills the empty slots, so the sent icon sits after the text and the received
            // icon before it in a left-to-right layout.
            Drawable d = null;
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(d, d, drawable, d);
            textView.setTextColor((textView).getResources().getColor(R.color.c_FFFFFF));
        } else {
            Drawable drawable = (textView).getResources().getDrawable(R.drawable.rc_icon_rt_message_left);
            drawable.setBounds(0, 0, 29, 41);
            Drawable d = null;
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, d, d, d);
            textView.setTextColor((textView).getResources().getColor(R.color.c_05173C));
        }

        // Both directions get the same text, read from the holder's context resources.
        textView.setText(holder.getContext().getResources().getString(R.string.rc_real_time_location_sharing));
    }
}
