/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (not served): draws
 * each series as a line in its colour and width (with a dot at each point if asked), all scaled
 * to fit the view (HORIZONTAL_BEZIER lines as smooth curves), with the marker over a touched point.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Unlike MPAndroidChart's LineChart, this stub draws no axes, grid, legend, description or value
 * labels (isDrawValuesEnabled is never read). It fits the data bounds straight to the padded view,
 * with no axis range or offsets. Each dot is drawn in the line colour with a radius of twice the
 * stroke width, not the set's circle radius and colours.
 */
public class LineChart extends Chart<LineData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setData(LineData data) {
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    minX = Math.min(minX, e.getX());
                    maxX = Math.max(maxX, e.getX());
                    minY = Math.min(minY, e.getY());
                    maxY = Math.max(maxY, e.getY());
                }
            }
        }
        super.setData(data);
    }

    @Override
    protected float pixelX(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (maxX > minX ? (x - minX) / (maxX - minX) * width : width / 2);
    }

    @Override
    protected float pixelY(float y) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (maxY > minY ? (maxY - y) / (maxY - minY) * height : height / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data != null) {
            paint.setStyle(Paint.Style.STROKE);
            for (ILineDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
                Path path = new Path();
                for (int i = 0; i < set.getEntryCount(); i++) {
                    float x = pixelX(set.getEntryForIndex(i).getX());
                    float y = pixelY(set.getEntryForIndex(i).getY());
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                        float px = pixelX(set.getEntryForIndex(i - 1).getX());
                        float py = pixelY(set.getEntryForIndex(i - 1).getY());
                        float mid = (px + x) / 2;
                        path.cubicTo(mid, py, mid, y, x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                canvas.drawPath(path, paint);
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    for (int i = 0; i < set.getEntryCount(); i++) {
                        canvas.drawCircle(pixelX(set.getEntryForIndex(i).getX()), pixelY(set.getEntryForIndex(i).getY()),
                                paint.getStrokeWidth() * 2, paint);
                    }
                    paint.setStyle(Paint.Style.STROKE);
                }
            }
        }
        super.onDraw(canvas);
    }
}
