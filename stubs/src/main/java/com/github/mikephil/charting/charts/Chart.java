/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.Chart (not served): a view
 * over chart data. A touch highlights the point of the first series nearest in x, and the marker,
 * if set, is shown over it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Unlike MPAndroidChart, which highlights the nearest point of any series on a tap and clears the
 * highlight when that point is tapped again, this stub acts on each touch event, searches only the
 * first series by x pixel distance and never clears a highlight.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T data;
    private MarkerView marker;
    private Entry highlighted;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
        if (marker != null) {
            marker.setChartView(this);
        }
    }

    /** Where x and y of the data fall on the view. */
    protected abstract float pixelX(float x);

    protected abstract float pixelY(float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || data.getDataSetCount() == 0 || data.getDataSetByIndex(0).getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        IDataSet<? extends Entry> first = data.getDataSetByIndex(0);
        Entry nearest = first.getEntryForIndex(0);
        for (int i = 1; i < first.getEntryCount(); i++) {
            Entry entry = first.getEntryForIndex(i);
            if (Math.abs(pixelX(entry.getX()) - event.getX()) < Math.abs(pixelX(nearest.getX()) - event.getX())) {
                nearest = entry;
            }
        }
        if (nearest != highlighted) {
            highlighted = nearest;
            if (marker != null) {
                marker.refreshContent(nearest, new Highlight(nearest.getX(), nearest.getY(), 0));
            }
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highlighted != null && marker != null) {
            marker.draw(canvas, pixelX(highlighted.getX()), pixelY(highlighted.getY()));
        }
    }
}
