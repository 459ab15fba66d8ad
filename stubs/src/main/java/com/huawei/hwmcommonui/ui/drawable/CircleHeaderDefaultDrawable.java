package com.huawei.hwmcommonui.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * Stand-in for the meeting SDK's CircleHeaderDefaultDrawable (vendor AAR, not served): a blue
 * circle with the first letter of the name (or of its pinyin) in white.
 */
public class CircleHeaderDefaultDrawable extends Drawable {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final String letter;

    public CircleHeaderDefaultDrawable(Context context, String pinyin, String name) {
        String source = !TextUtils.isEmpty(name) ? name : pinyin;
        letter = TextUtils.isEmpty(source) ? "" : source.substring(0, 1).toUpperCase();
        circlePaint.setColor(Color.rgb(0x0d, 0x94, 0xff));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint);
        textPaint.setTextSize(radius);
        canvas.drawText(letter, bounds.exactCenterX(), bounds.exactCenterY() + radius / 3f, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
