/*
 * Draws the normal text and then, only when the stored visibility equals View.VISIBLE, a blue bar
 * 2dp high across the bottom of the view.
 */
package cn.rongcloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tab title that can show a line under itself (the chosen tab).
 */
public class UnderlineTextView extends AppCompatTextView {

    private final Paint paint = new Paint();
    /**
     * Starts as GONE; INVISIBLE hides the bar just as GONE does, since only VISIBLE draws it.
     */
    private int underlineVisibility = View.GONE;

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3D8AFF);
    }

    public void setUnderlineVisibility(int visibility) {
        underlineVisibility = visibility;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (underlineVisibility == View.VISIBLE) {
            // 2dp in pixels; at density 3.0 the bar covers y from height minus 6 to height.
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(0, getHeight() - height, getWidth(), getHeight(), paint);
        }
    }
}
