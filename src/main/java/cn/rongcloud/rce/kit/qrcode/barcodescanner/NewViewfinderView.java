/*
 * Draws the overlay above the camera preview. Once setCameraPreview is called, every draw reads
 * the framing rectangles from the preview and draws nothing until both are known. In normal mode
 * it moves a scan-line bitmap down the frame and schedules a redraw of just the frame area about
 * every 10 ms. When networkChange reports a failure, it instead draws two network-warning texts
 * and dims the whole view with translucent black, and stops scheduling redraws. The default status
 * prompt is drawn below the frame in both modes.
 */
package cn.rongcloud.rce.kit.qrcode.barcodescanner;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import cn.rongcloud.rce.kit.R;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It draws the animated scan line inside the
 * framing rectangle, a dimmed overlay when the network is unavailable, and the prompt text.
 *
 */
public class NewViewfinderView extends View {

    protected static final String TAG = NewViewfinderView.class.getSimpleName();

    protected CameraPreview cameraPreview;
    protected Rect framingRect;
    protected Rect previewFramingRect;
    /**
     * These colors come from the zxing_finder XML attributes and fall back to the library's color
     * resources when an attribute is not set.
     */
    protected final int maskColor;
    protected final int resultColor;
    protected final int laserColor;
    protected final int resultPointColor;
    protected int scannerAlpha;
    protected List<ResultPoint> possibleResultPoints;
    protected List<ResultPoint> lastPossibleResultPoints;
    /**
     * Limit for possibleResultPoints. When the list grows past it, addPossibleResultPoint trims it
     * back to half this size.
     */
    protected static final int MAX_RESULT_POINTS = 20;

    protected Bitmap resultBitmap;
    protected final Paint paint;

    private final int triAngleColor = Color.parseColor("#003AA4");
    private final int lineColor = Color.parseColor("#003AA4");
    private Paint traAnglePaint;
    private Paint linePaint;
    /**
     * Field initializers run after the super constructor, so getContext() is already available to
     * dp2px here. For example, 4 dp at density 2.0 gives 8 px.
     */
    private final int triAngleWidth = dp2px(4);
    private final int triAngleLength = dp2px(20);
    /**
     * Pixel distance of the scan line below frame.top. It grows by 6 each frame and wraps to 0
     * near the bottom of the frame.
     */
    private int lineOffsetCount = 0;

    /**
     * Switches onDraw between the scan animation and the network-failure overlay. It is changed
     * only through networkChange.
     */
    private boolean isFailNetwork;

    /**
     * Scale factor used to size and place the prompt text in onDraw.
     */
    private float density;

    public NewViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        density = context.getResources().getDisplayMetrics().density;

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        traAnglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        traAnglePaint.setColor(triAngleColor);
        traAnglePaint.setStrokeWidth(triAngleWidth);
        traAnglePaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);

        Resources resources = getResources();
        // The typed array must be recycled, as done below, after the four colors are read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.zxing_finder);
        maskColor = typedArray.getColor(R.styleable.zxing_finder_zxing_viewfinder_mask,
                resources.getColor(R.color.zxing_viewfinder_mask));
        resultColor = typedArray.getColor(R.styleable.zxing_finder_zxing_result_view,
                resources.getColor(R.color.zxing_result_view));
        laserColor = typedArray.getColor(R.styleable.zxing_finder_zxing_viewfinder_laser,
                resources.getColor(R.color.zxing_viewfinder_laser));
        resultPointColor = typedArray.getColor(R.styleable.zxing_finder_zxing_possible_result_points,
                resources.getColor(R.color.zxing_possible_result_points));
        typedArray.recycle();

        scannerAlpha = 0;
        possibleResultPoints = new ArrayList<>(5);
        lastPossibleResultPoints = null;
    }

    /**
     * The listener refreshes the cached rectangles when the preview reports its size, so the first
     * valid frame can be drawn without waiting for a later redraw.
     */
    public void setCameraPreview(CameraPreview view) {
        this.cameraPreview = view;
        view.addStateListener(new CameraPreview.StateListener() {
            @Override
            public void previewSized() {
                refreshSizes();
                invalidate();
            }
            @Override
            public void previewStarted() {

            }
            @Override
            public void previewStopped() {

            }

            @Override
            public void cameraError(Exception error) {

            }
        });
    }

    protected void refreshSizes() {
        if (cameraPreview == null) {
            return;
        }
        Rect framingRect = cameraPreview.getFramingRect();
        Rect previewFramingRect = cameraPreview.getPreviewFramingRect();
        // The cached pair is replaced only when both rectangles exist, so a partial or missing
        // result keeps the last known pair.
        if (framingRect != null && previewFramingRect != null) {
            this.framingRect = framingRect;
            this.previewFramingRect = previewFramingRect;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Rectangles are re-read on every draw, so layout changes in the preview take effect
        // without another previewSized callback.
        refreshSizes();
        Rect frame = framingRect;
        Rect previewFrame = previewFramingRect;
        if (frame == null || previewFrame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // In this branch no delayed invalidate is posted, so the animation stops until
        // networkChange(false) triggers a redraw.
        if (isFailNetwork) {

            String text_unavailable = getResources().getString(R.string.rce_qr_network_unavailable);
            String text_check = getResources().getString(R.string.rce_qr_network_check);

            Paint txPaint = new Paint();
            Rect bounds = new Rect();
            txPaint.getTextBounds(text_unavailable, 0, text_unavailable.length(), bounds);
            txPaint.setTextSize(50);
            txPaint.setAntiAlias(true);

            txPaint.setColor(getResources().getColor(R.color.color_white));

            // Both texts share an x offset worked out from the first text's bounds. They sit three
            // text-heights above and below the vertical center.
            canvas.drawText(text_unavailable, width / 2 - bounds.width() * 2 - bounds.width() / 2 + 20, height / 2 - bounds.height() * 3, txPaint);
            canvas.drawText(text_check, width / 2 - bounds.width() * 2 - bounds.width() / 2 + 20, height / 2 + bounds.height() * 3, txPaint);


            // This local Paint hides the paint field. The rectangle covers the whole canvas at
            // alpha 150 out of 255.
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setAlpha(150);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, 0, width, height, paint);

        } else {
            // Wrap test: with a 600 px frame and dp2px(10) equal to 30, the line resets once the
            // offset passes 570. Nothing is drawn on the frame where the reset happens.
            if (lineOffsetCount > (frame.bottom - frame.top) - dp2px(10)) {
                lineOffsetCount = 0;
            } else {
                lineOffsetCount += 6;
                Rect lineRect = new Rect();
                lineRect.left = frame.left;
                lineRect.top = frame.top + lineOffsetCount;
                lineRect.right = frame.right;
                // The line band is 10 dp tall and as wide as the frame. The scanline bitmap is
                // stretched to fill it.
                lineRect.bottom = frame.top + dp2px(10) + lineOffsetCount;
                Drawable line = getResources().getDrawable(R.drawable.scanline_white);
                Bitmap bitmap = ((BitmapDrawable) line).getBitmap();
                canvas.drawBitmap(bitmap, null, lineRect, linePaint);
            }
            // Request another update at the animation interval, but only repaint the framing area,
            // not the entire view.
            postInvalidateDelayed(10L, frame.left, frame.top,
                                  frame.right, frame.bottom);
        }

        // Display prompt status
        paint.setColor(Color.WHITE);
        // Text size and the offsets below are in dp scaled by density, so the prompt keeps the
        // same physical size and place on every screen density.
        paint.setTextSize(15 * density);
        canvas.drawText(getResources().getString(R.string.zxing_msg_default_status),
                frame.left + 50 * density,
                frame.bottom + 30 * density, paint);
    }

    /**
     * Safe to call from any thread, because postInvalidate queues the redraw on the UI thread.
     */
    public void networkChange(boolean isFailNetwork) {
        this.isFailNetwork = isFailNetwork;
        postInvalidate();
    }

    /**
     * Adds a possible result point to display.
     *
     * @param point the point to add
     */
    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        points.add(point);
        int size = points.size();
        // Example: adding the 21st point clears subList(0, 21 - 10), which removes the 11 oldest
        // and keeps the newest 10.
        if (size > MAX_RESULT_POINTS) {
            // trim it
            points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
        }
    }

    private int dp2px(int dp) {
        Resources resources = getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating. For
        // example, 10 dp at density 2.75 is 27.5 + 0.5, which gives 28.
        int px = (int) (dp * dm.density + 0.5f);
        return px;
    }
}
