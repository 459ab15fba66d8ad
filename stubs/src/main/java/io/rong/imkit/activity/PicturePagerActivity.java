/*
 * Stand-in for the IM kit's image viewer (io.rong.imkit.activity.PicturePagerActivity): shows the
 * image of the message given as the extra "message".
 */
package io.rong.imkit.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import io.rong.imkit.picture.photoview.PhotoView;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class PicturePagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows only this one image and closes on tap, unlike the kit's viewer, which pages
        // through the conversation's images.
        PhotoView view = new PhotoView(this);
        view.setOnPhotoTapListener((v, x, y) -> finish());
        setContentView(view);
        Message message = getIntent().getParcelableExtra("message");
        if (message != null && message.getContent() instanceof ImageMessage) {
            ImageMessage image = (ImageMessage) message.getContent();
            Uri uri = image.getLocalUri() != null ? image.getLocalUri() : image.getRemoteUri();
            Glide.with(this).load(uri).into(view);
        }
    }
}
