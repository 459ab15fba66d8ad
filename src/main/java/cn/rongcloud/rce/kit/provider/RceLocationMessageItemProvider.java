/*
 * Customizes how location messages look in the chat list and in conversation summaries. A location
 * message can carry a read-receipt request. Its summary label comes from a string resource,
 * resolved against the foreground activity when one is tracked. When a row is bound, it shows the
 * POI caption and picks a left or right bubble background by message direction. The map snapshot
 * is loaded only from a local file URI; in every other case a default icon is shown.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Message;
import io.rong.location.provider.LocationMessageItemProvider;

import java.util.List;

public class RceLocationMessageItemProvider extends LocationMessageItemProvider {

    @Override
    protected boolean showReadReceiptRequest(Message message) {
        // Returns true only when the content is a LocationMessage. A null message or null content
        // gives false.
        return message != null && message.getContent() != null && message.getContent() instanceof LocationMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, LocationMessage locationMessage) {
        // Resolves the label through the current activity's context when the lifecycle manager has
        // one. Otherwise it falls back to the context the caller passed in.
        Context currentActivity = ActivityLifecycleManager.getInstance().getCurrentActivity();
        Context currentContext =
                currentActivity != null
                        ? currentActivity
                        : context;
        return new SpannableString(currentContext.getString(R.string.rc_message_content_location));
    }



    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int viewType) {
        // Inflates against the parent so the row gets the parent's layout params, but passes false
        // so the view is not attached here.
        View itemView =
                LayoutInflater.from(group.getContext())
                        .inflate(R.layout.rc_item_location_message, group, false);
        return new ViewHolder(group.getContext(), itemView);
    }

    @Override
    protected void bindMessageContentViewHolder(
            ViewHolder viewHolder,
            ViewHolder parentViewHolder,
            LocationMessage locationMessage,
            UiMessage uiMessage,
            int i,
            List<UiMessage> list,
            IViewProviderListener<UiMessage> iViewProviderListener) {


        // This override does not call the superclass binding. Every view property the row needs
        // must therefore be set in this method.
        Uri imgUri = locationMessage.getImgUri();
        RoundedImageView imageView = viewHolder.getView(R.id.rc_img);
        TextView textView = viewHolder.getView(R.id.rc_location_content);
        textView.setText(locationMessage.getPoi());
        // Only SEND gets the right-hand bubble. Received messages, and any other direction, get
        // the left-hand one.
        if (uiMessage
                .getMessage()
                .getMessageDirection()
                .equals(Message.MessageDirection.SEND)) {
            textView.setBackgroundResource(R.drawable.rc_location_message_bg_right);
        } else {
            textView.setBackgroundResource(R.drawable.rc_location_message_bg_left);
        }
        // Only a URI whose scheme is exactly "file" goes through Glide. Glide shows the default
        // icon while it loads and if loading fails. A null URI, or a URI with another scheme such
        // as content or http, shows the default icon at once and never starts a load.
        if (imgUri != null && "file".equals(imgUri.getScheme())) {
            Glide.with(imageView)
                    .load(imgUri)
                    .error(R.drawable.rc_ic_location_item_default)
                    .placeholder(R.drawable.rc_ic_location_item_default)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.rc_ic_location_item_default);
        }
    }
}
