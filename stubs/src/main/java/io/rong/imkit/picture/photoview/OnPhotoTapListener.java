/*
 * Stand-in for the IM kit's photo tap callback (io.rong.imkit.picture.photoview.OnPhotoTapListener):
 * x and y are the tap's place on the photo, 0..1.
 */
package io.rong.imkit.picture.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
