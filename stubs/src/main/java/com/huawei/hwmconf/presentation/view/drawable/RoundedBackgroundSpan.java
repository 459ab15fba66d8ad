package com.huawei.hwmconf.presentation.view.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Stand-in for the meeting SDK's RoundedBackgroundSpan (vendor AAR, not served): a label drawn in
 * white on a rounded background of the given colour.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {
    private final int backgroundColor;

    private final String label;

    public RoundedBackgroundSpan(Context context, int colorRes, String label) {
        this.backgroundColor = context.getResources().getColor(colorRes);
        this.label = label;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(label) + paint.getTextSize());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(backgroundColor);
        float radius = (bottom - top) / 2f;
        canvas.drawRoundRect(new RectF(x, top, x + getSize(paint, text, start, end, null), bottom), radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(label, x + paint.getTextSize() / 2, y, paint);
        paint.setColor(color);
    }
}
