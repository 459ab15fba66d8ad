package cn.rongcloud.rce.kit.reference;

import android.net.Uri;
import android.os.Bundle;

import com.bumptech.glide.Glide;

import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.reference.RceReferenceMessage;

import io.rong.imkit.picture.photoview.PhotoView;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

/**
 * The picture a message quotes, full screen and zoomable; a tap closes it. The message comes as
 * {@link Const#MESSAGE}; its local copy is shown when there is one, else the remote picture.
 */
public class ReferenceMessagePictureActivity extends BaseNoActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoView photoView = new PhotoView(this);
        photoView.setBackgroundColor(0xFF000000);
        setContentView(photoView);
        photoView.setOnClickListener(v -> finish());
        Message message = getIntent().getParcelableExtra(Const.MESSAGE);
        if (message == null || !(message.getContent() instanceof RceReferenceMessage)) {
            finish();
            return;
        }
        MessageContent quoted = ((RceReferenceMessage) message.getContent()).getReferenceContent();
        if (!(quoted instanceof ImageMessage)) {
            finish();
            return;
        }
        ImageMessage image = (ImageMessage) quoted;
        Uri uri = image.getLocalUri() != null ? image.getLocalUri() : image.getRemoteUri();
        Glide.with(this).load(uri).thumbnail(Glide.with(this).load(image.getThumUri())).into(photoView);
    }
}
