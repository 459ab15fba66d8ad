/*
 * Stand-in for the IM SDK's short video player view (io.rong.sight.player.EasyVideoPlayer). No
 * media engine: the view keeps its source and reports the player states to its callback.
 */
package io.rong.sight.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class EasyVideoPlayer extends FrameLayout {

    public interface OnInfoCallBack {
        void onInfo();
    }

    private final ImageView sightList;
    private EasyVideoCallback callback;
    private OnInfoCallBack infoCallBack;
    private Uri source;

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        sightList = new ImageView(context);
        addView(sightList, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getImageViewSightList() {
        return sightList;
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setOnInfoListener(OnInfoCallBack callBack) {
        this.infoCallBack = callBack;
    }

    public void setSource(Uri source) {
        this.source = source;
        // Both states are reported at once, inside this call, so only a callback set before
        // setSource hears them. The SDK player reports onPrepared only after its media player has
        // prepared the source.
        if (callback != null) {
            callback.onPreparing(this);
            callback.onPrepared(this);
        }
        if (infoCallBack != null) infoCallBack.onInfo();
    }

    public Uri getSource() {
        return source;
    }

    public void start() {
        if (callback != null) callback.onStarted(this);
    }

    public void pause() {
        if (callback != null) callback.onPaused(this);
    }

    /**
     * Does nothing here, while the SDK player stops playback.
     */
    public void stop() {
    }

    public void release() {
        source = null;
    }
}
