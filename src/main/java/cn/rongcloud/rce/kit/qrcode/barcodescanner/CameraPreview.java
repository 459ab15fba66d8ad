/*
 * Shows the device's camera preview on a SurfaceView child and looks for a QR code in every
 * preview frame. The preview starts only once the camera is open (resume) and the surface exists
 * (surfaceCreated). Each of the two checks the other's state, so they can happen in either order.
 * refreshRects recomputes the viewfinder square whenever the view's size changes or the camera
 * opens, then tells the state listeners. The first decoded frame sets a flag and posts its text to
 * the DecodeCallback; later frames are ignored.
 */
package cn.rongcloud.rce.kit.qrcode.barcodescanner;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the back camera and reads QR codes from its preview frames. The framing rect is the
 * centred square the viewfinder draws; the preview framing rect is the same square in preview
 * pixels. The first code read goes to the DecodeCallback once.
 */
public class CameraPreview extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Lifecycle events for views drawn over the preview, such as the viewfinder; listeners are
     * called in the order they were added.
     */
    public interface StateListener {
        void previewSized();

        void previewStarted();

        void previewStopped();

        void cameraError(Exception error);
    }

    public interface DecodeCallback {
        void onDecoded(String text);
    }

    private final List<StateListener> stateListeners = new ArrayList<>();
    /**
     * One reader serves every frame. The constructor's hints limit it to QR codes, and it is reset
     * after each frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final SurfaceView surfaceView;
    private Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed; resume uses it to decide whether it can
     * start the preview now or must wait for the surface.
     */
    private boolean surfaceReady;
    /**
     * Once set, onPreviewFrame skips every frame, so one view delivers at most one result.
     */
    private boolean decoded;
    private Rect framingRect;
    /**
     * Stays null until the camera is open and the view has a size, because the mapping needs both
     * the view size and the preview size.
     */
    private Rect previewFramingRect;
    private DecodeCallback decodeCallback;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    public Rect getPreviewFramingRect() {
        return previewFramingRect;
    }

    /** Opens the camera and starts reading frames; the preview shows once the surface is there. */
    public void resume() {
        // When the camera is already open this returns at once, so a second call (for example
        // after a permission grant followed by onResume) keeps the same camera.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open opens the first back-facing camera and throws a RuntimeException if the
            // camera is busy or missing. The catch sets camera back to null so a later resume can
            // try again.
            camera = Camera.open();
            camera.setPreviewCallback(this);
            // The preview size is known only now, so the preview framing rect is computed here
            // even if the view was laid out earlier.
            refreshRects();
            if (surfaceReady) {
                startPreview();
            }
        } catch (RuntimeException e) {
            camera = null;
            for (StateListener l : stateListeners) {
                l.cameraError(e);
            }
        }
    }

    public void pause() {
        if (camera == null) {
            return;
        }
        // The callback is cleared first so that no frame reaches onPreviewFrame, which queries the
        // camera's parameters, after release.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        for (StateListener l : stateListeners) {
            l.previewStopped();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            for (StateListener l : stateListeners) {
                l.previewStarted();
            }
        } catch (IOException e) {
            for (StateListener l : stateListeners) {
                l.cameraError(e);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshRects();
    }

    private void refreshRects() {
        int w = getWidth();
        int h = getHeight();
        // Before layout there is no size to work with; onSizeChanged calls this again once there
        // is.
        if (w == 0 || h == 0) {
            return;
        }
        // Worked example: a 1080 × 1920 view gives side 648 and a framing rect of (216, 636, 864,
        // 1284). Each edge is then scaled per axis into preview pixels; with a 1920 × 1080 preview
        // that gives (384, 357, 1536, 722), because integer division rounds down.
        int side = Math.min(w, h) * 3 / 5;
        framingRect = new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        if (camera != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewFramingRect = new Rect(framingRect.left * size.width / w, framingRect.top * size.height / h,
                    framingRect.right * size.width / w, framingRect.bottom * size.height / h);
        }
        for (StateListener l : stateListeners) {
            l.previewSized();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoded || decodeCallback == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The luminance plane of the whole frame is decoded, not just the framing rect, so a code
        // outside the square can still be read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                size.width, size.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // The flag is set before posting, so frames that arrive before the posted callback
            // runs are not decoded again.
            decoded = true;
            // post runs the callback on the view's UI thread.
            post(() -> decodeCallback.onDecoded(result.getText()));
        } catch (ReaderException notFound) {
            // no code in this frame: wait for the next one
        } finally {
            // Clears the state kept by decodeWithState so the next frame starts fresh, whether or
            // not this frame held a code.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
