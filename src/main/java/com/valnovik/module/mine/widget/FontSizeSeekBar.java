/*
 * Draws a segmented font-size picker: a rounded bar with one labelled tick per entry of
 * progressTextArr and a white "A" thumb resting on the selected slot. Layout splits the view width
 * into max equal slots, and drawing, hit-testing and snapping all share that slot width. onDraw
 * records the thumb's position in thumbX and thumbY, and onTouchEvent reads them back to decide
 * whether a press hit the thumb. A drag or a quick tap ends with progress snapped to a slot, and
 * the listener is told only when the slot actually changes.
 */
package com.valnovik.module.mine.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

public class FontSizeSeekBar extends View {
    /**
     * Paints both the bar background and the thumb background, so its color is set again before
     * each use.
     */
    private Paint bgPaint;
    private Paint linePaint;
    /**
     * Shared by the tick labels and the thumb letter; each draw step sets its own color and size
     * first.
     */
    private Paint textPaint;
    // 进度条背景色
    private int bgColor;
    // thumb背景色
    private int thumbBgColor;
    // 字体进度色
    private int progressTextColor;
    // thumb字体色
    private int thumbTextColor;
    // 进度条总格数
    private int max = 4;

    // 当前进度
    private int progress;
    // seekbar高度
    private int height;
    // thumb宽
    private float thumbWidth;
    // thumb高
    private float thumbHeight;
    // seekbar背景圆角
    private int bgRadius;
    // thumb圆角
    private int thumbBgRadius;
    // thumb左上X
    private float thumbX;
    // thumb左上Y
    private float thumbY;
    // 字体进度上边距
    private int progressTextTopMargin;
    // 字体进度尺寸
    private float progressTextSize;
    /**
     * In pixels, as converted in init; the setter takes pixels too.
     */
    private float thumbTextSize;

    private final String[] progressTextArr = {"标准", "中", "大", "超大"};

    public FontSizeSeekBar(Context context) {
        super(context);
        init();
    }

    public FontSizeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontSizeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Overwrites the default of 4, so the slot count always matches the label array.
        max = progressTextArr.length;
        height = SizeUtils.dp2px(48);
        progressTextTopMargin = SizeUtils.dp2px(12);
        thumbWidth = SizeUtils.dp2px(64);
        thumbHeight = SizeUtils.dp2px(40);
        bgRadius = SizeUtils.dp2px(6);
        thumbBgRadius = SizeUtils.dp2px(5);
        bgColor = Color.parseColor("#D6E0F2");
        thumbBgColor = Color.WHITE;
        progressTextColor = Color.parseColor("#898E9B");
        thumbTextColor = Color.BLACK;
        progressTextSize = SizeUtils.sp2px(14);
        thumbTextSize = SizeUtils.sp2px(16);

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(6);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.WHITE);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(progressTextSize);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Total height is the bar, the gap, and one label line from font top to bottom, so labels
        // drawn under the bar fit inside the view.
        setMeasuredDimension(widthMeasureSpec, height + progressTextTopMargin + (fontMetricsInt.bottom - fontMetricsInt.top));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawSeekBarBg(canvas);
        drawProgress(canvas);
        drawThumb(canvas);
    }

    private void drawSeekBarBg(Canvas canvas) {
        bgPaint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), height), bgRadius, bgRadius, bgPaint);
    }

    private void drawProgress(Canvas canvas) {
        textPaint.setColor(progressTextColor);
        textPaint.setTextSize(progressTextSize);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        int width = getWidth();
        // Slot width; integer division drops any remainder, e.g. width 803 with four slots gives
        // 200.
        int space = width / max;
        for (int i = 0; i < max; i++) {
            canvas.save();
            // With four slots, width / 8 equals half a slot, so ticks land at slot centers, e.g.
            // width 800 gives 100, 300, 500, 700.
            int dx = width / 8 + i * space;
            canvas.translate(dx, 0);
            canvas.drawLine(0, height / 3f, 0, height * 2f / 3, linePaint);
            // Subtracting the negative font top puts the label's top edge at the bar bottom plus
            // the margin.
            canvas.drawText(progressTextArr[i], 0, height - fontMetricsInt.top + progressTextTopMargin, textPaint);
            canvas.restore();
        }
    }

    private void drawThumb(Canvas canvas) {
        bgPaint.setColor(thumbBgColor);
        int space = getWidth() / max;
        textPaint.setColor(thumbTextColor);
        textPaint.setTextSize(thumbTextSize);
        canvas.save();
        // Centers the thumb on its slot and adds the live drag offset, e.g. space 200, thumb 64
        // px, progress 1 gives 236 before dragging.
        thumbX = (space / 2f - thumbWidth / 2f + progress * space + thumbDX);
        // Stored along with thumbX so the next ACTION_DOWN hit-tests against where the thumb was
        // last drawn.
        thumbY = (height - thumbHeight) / 2f;
        canvas.translate(thumbX, 0);
        canvas.drawRoundRect(new RectF(0, thumbY, thumbWidth, (height + thumbHeight) / 2f), thumbBgRadius, thumbBgRadius, bgPaint);

        Rect bounds = new Rect();
        String textA = "A";
        textPaint.getTextBounds(textA, 0, 1, bounds);
        // Adding the glyph's height to the bar height and halving centers the letter vertically
        // inside the thumb.
        canvas.drawText(textA, thumbWidth / 2f, (height + bounds.height()) / 2f, textPaint);
        canvas.restore();
    }

    private float downX = 0;
    private boolean isTouchThumb = false;
    /**
     * Horizontal drag distance since ACTION_DOWN; nonzero only while the thumb is being dragged.
     */
    private float thumbDX = 0;
    private long mLastClickTime;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                float downY = event.getY();
                // Relies on thumbX and thumbY from the last onDraw, so a press before the first
                // draw compares against zeros.
                isTouchThumb = (downX > thumbX && downX < thumbX + thumbWidth && downY > thumbY && downY < thumbY + thumbHeight);
                if (!isTouchThumb) {
                    // Marks the start of a possible tap; ACTION_UP accepts it only if released
                    // within 500 ms.
                    mLastClickTime = System.currentTimeMillis();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTouchThumb) {
                    float curX = event.getX();
                    float dx = curX - downX;
                    // Offset is measured from the press point, not the previous move, so the thumb
                    // tracks the finger exactly.
                    thumbDX = dx;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                int width = getWidth();
                int space = width / max;
                if (isTouchThumb) {
                    thumbDX = 0;
                    // Picks the slot containing the thumb's center; thumbX still holds the last
                    // drawn, dragged position, e.g. 250 + 32 over space 200 gives slot 1.
                    int realProgress = (int) ((thumbX + thumbWidth / 2f) / space);
                    // Clamps a thumb dragged past either end back into 0 to max - 1.
                    realProgress = realProgress >= max ? (max - 1) : realProgress;
                    realProgress = realProgress < 0 ? 0 : realProgress;
                    if (progress != realProgress) {
                        this.progress = realProgress;
                        callbackChanged(realProgress);
                    }
                    invalidate();
                } else {
                    long curTime = System.currentTimeMillis();
                    if (curTime - mLastClickTime < 500) {
                        // Uses the press point, not the release point, to choose the tapped slot.
                        int realProgress = (int) (downX / space);
                        realProgress = realProgress >= max ? (max - 1) : realProgress;
                        if (progress != realProgress) {
                            this.progress = realProgress;
                            callbackChanged(realProgress);
                        }
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Zeroing the time keeps a cancelled gesture from later counting as a tap.
                mLastClickTime = 0;
                thumbDX = 0;
                isTouchThumb = false;
                invalidate();
                break;
            default:
                break;
        }
        // Consuming every event, including ACTION_DOWN, keeps the move and up events coming to
        // this view.
        return true;
    }

    /**
     * Called only after progress has changed, so repeated selection of the same slot stays silent.
     */
    private void callbackChanged(int curProgress) {
        if (onSeekListener != null) {
            onSeekListener.onSeek(curProgress);
        }
    }

    /**
     * Out-of-range values are ignored; a valid one redraws even when unchanged.
     */
    public void seekTo(int progress) {
        if (progress >= 0 && progress < max) {
            if (this.progress != progress) {
                this.progress = progress;
                callbackChanged(progress);
            }
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    /**
     * Only affects the thumb letter; measured height depends on progressTextSize, so no relayout
     * is requested.
     */
    public void setThumbTextSize(float thumbTextSize) {
        this.thumbTextSize = thumbTextSize;
        invalidate();
    }

    public float getThumbTextSize() {
        return thumbTextSize;
    }

    private OnSeekListener onSeekListener;

    public void setOnSeekListener(OnSeekListener onSeekListener) {
        this.onSeekListener = onSeekListener;
    }

    public interface OnSeekListener {
        void onSeek(int progress);
    }
}
