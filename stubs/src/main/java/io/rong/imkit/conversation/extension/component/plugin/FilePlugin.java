/*
 * Stand-in for the IM kit's file plugin (io.rong.imkit.conversation.extension.component.plugin.FilePlugin):
 * picks a document, copies it into the app's files and sends it as a FileMessage.
 */
package io.rong.imkit.conversation.extension.component.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.rong.common.FileUtils;
import io.rong.imkit.IMCenter;
import io.rong.imkit.R;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.io.File;

public class FilePlugin implements IPluginModule {
    private static final int REQUEST_FILE = 100;

    protected Conversation.ConversationType conversationType;
    protected String targetId;
    protected Context mContext;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_file);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_file);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        mContext = currentFragment.requireContext().getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        extension.startActivityForPluginResult(intent, REQUEST_FILE, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || mContext == null) {
            return;
        }
        Uri uri = data.getData();
        File dir = new File(mContext.getFilesDir(), "rong_files");
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, displayName(uri));
        if (!FileUtils.copyFile(mContext, uri, file.getAbsolutePath())) return;
        FileMessage content = FileMessage.obtain(mContext, Uri.fromFile(file));
        IMCenter.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, content), null, null, null);
    }

    private String displayName(Uri uri) {
        try (Cursor c = mContext.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) return c.getString(0);
        } catch (RuntimeException ignored) {
            // no name from the provider: the last path segment below
        }
        String name = uri.getLastPathSegment();
        return name == null ? "file" : name.substring(name.lastIndexOf('/') + 1);
    }
}
