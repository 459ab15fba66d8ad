/*
 * Stand-in for the IM kit's picture plugin (io.rong.imkit.conversation.extension.component.plugin.ImagePlugin):
 * picks pictures (GIFs too) with the picture selector and sends each through SendImageManager.
 */
package io.rong.imkit.conversation.extension.component.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import io.rong.imkit.R;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class ImagePlugin implements IPluginModule {
    private static final int MAX_PICTURES = 9;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_image);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_image);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        Conversation.ConversationType type = extension.getConversationType();
        String targetId = extension.getTargetId();
        PictureSelector.create(currentFragment.requireActivity())
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(MAX_PICTURES)
                .isGif(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            SendImageManager.getInstance().sendImage(type, targetId, media, false);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
