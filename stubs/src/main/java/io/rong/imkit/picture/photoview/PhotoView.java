/*
 * Stand-in for the IM kit's zoomable photo view (io.rong.imkit.picture.photoview.PhotoView): shows
 * the photo fitted and reports taps on it. No pinch zoom.
 */
package io.rong.imkit.picture.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private OnPhotoTapListener onPhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onPhotoTapListener != null && getWidth() > 0 && getHeight() > 0) {
            // The tap is divided by the whole view's size, so a tap in the empty margins around a
            // fitted photo also fires. The kit's PhotoView gives x and y relative to the drawn
            // photo instead.
            onPhotoTapListener.onPhotoTap(this, event.getX() / getWidth(), event.getY() / getHeight());
            return true;
        }
        return onPhotoTapListener != null || super.onTouchEvent(event);
    }
}
