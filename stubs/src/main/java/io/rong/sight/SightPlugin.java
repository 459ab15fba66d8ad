/*
 * Stand-in for the IM SDK's short-video plugin (io.rong.sight.SightPlugin): no recorder of its
 * own; records with the device's camera app, copies the video into the app's files and sends it
 * as a SightMessage.
 */
package io.rong.sight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.rong.common.FileUtils;
import io.rong.imkit.IMCenter;
import io.rong.imkit.R;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;

import java.io.File;

public class SightPlugin implements IPluginModule {
    private static final int REQUEST_SIGHT = 101;

    private Conversation.ConversationType conversationType;
    private String targetId;
    private Context context;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_sight);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_sight);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        context = currentFragment.requireContext().getApplicationContext();
        extension.startActivityForPluginResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_SIGHT, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SIGHT || resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "rong_sight");
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".mp4");
        if (!FileUtils.copyFile(context, data.getData(), file.getAbsolutePath())) return;
        SightMessage content = SightMessage.obtain(Uri.fromFile(file), durationSeconds(file));
        IMCenter.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, content), null, null, null);
    }

    private static int durationSeconds(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }
}
