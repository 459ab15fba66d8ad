/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.interfaces.datasets.IDataSet (not
 * served): one series of points.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {

    String getLabel();

    int getColor();

    int getEntryCount();

    T getEntryForIndex(int index);

    /** The points at x (none when the series has no point there). */
    List<T> getEntriesForXValue(float xValue);
}
