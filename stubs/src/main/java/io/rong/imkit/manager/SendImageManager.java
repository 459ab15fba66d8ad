/*
 * Stand-in for the IM kit's image sender (io.rong.imkit.manager.SendImageManager): sends a picked
 * picture of the picture selector as an image (or GIF) message.
 */
package io.rong.imkit.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import io.rong.imkit.IMCenter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;

import java.io.File;

public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();

    public static SendImageManager getInstance() {
        return INSTANCE;
    }

    /** isFull: the original picture rather than a reduced one. */
    public void sendImage(Conversation.ConversationType type, String targetId, LocalMedia media, boolean isFull) {
        String path = !TextUtils.isEmpty(media.getRealPath()) ? media.getRealPath() : media.getPath();
        if (TextUtils.isEmpty(path)) return;
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        boolean gif = "image/gif".equals(media.getMimeType()) || path.toLowerCase().endsWith(".gif");
        MessageContent content = gif ? GIFMessage.obtain(uri) : ImageMessage.obtain(uri, uri, isFull);
        IMCenter.getInstance().sendMediaMessage(Message.obtain(targetId, type, content), null, null, null);
    }
}
