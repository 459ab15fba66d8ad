/*
 * Stand-in for the IM kit's default portrait loader (io.rong.imkit.GlideKitImageEngine).
 */
package io.rong.imkit;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class GlideKitImageEngine implements KitImageEngine {

    @Override
    public void loadConversationPortrait(Context context, String url, ImageView imageView, Message message) {
        Glide.with(imageView).load(url).placeholder(R.drawable.rc_default_portrait).into(imageView);
    }

    @Override
    public void loadConversationListPortrait(Context context, String url, ImageView imageView, Conversation conversation) {
        Glide.with(imageView).load(url).placeholder(R.drawable.rc_default_portrait).into(imageView);
    }
}
