/*
 * Shows one user's portrait full screen: the URL arrives as the Const.PORTRAIT intent extra, is
 * loaded through RceGlideManager into a zoomable PhotoView, and a tap on the photo closes the
 * screen. If loading fails, the default portrait image is shown instead.
 */
package cn.rongcloud.contact;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.rongcloud.base.BaseNoActionbarActivity;
import cn.rongcloud.common.Const;
import cn.rongcloud.common.listener.LoadImgListener;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.log.RceLog;

import com.bumptech.glide.request.transition.Transition;

import io.rong.imkit.picture.photoview.OnPhotoTapListener;
import io.rong.imkit.picture.photoview.PhotoView;

public class UserBigPortraitActivity extends BaseNoActionbarActivity {

    private static final String TAG = "UserBigPortraitActivity";

    private String portraitUri;
    private PhotoView portraitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rce_activity_user_big_portrait);

        portraitUri = getIntent().getStringExtra(Const.PORTRAIT);
        portraitView = findViewById(R.id.user_portrait);
        displayPortraitView();
        portraitView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                finish();
            }
        });
    }


    /**
     * The loaded bitmap replaces the view content; on failure a log entry is written and the
     * default portrait drawable is set in its place.
     */
    private void displayPortraitView() {
        RceGlideManager.getInstance().loadPortrait(portraitUri, new LoadImgListener() {
            @Override
            public void onCompleted(Bitmap resource, Transition<? super Bitmap> transition) {
                portraitView.setImageBitmap(resource);
            }

            @Override
            public void onFailed(@Nullable Drawable errorDrawable) {
                RceLog.e(TAG, "onLoadingFailed");
                portraitView.setImageResource(R.drawable.rce_default_portrait);
            }
        });


    }
}
