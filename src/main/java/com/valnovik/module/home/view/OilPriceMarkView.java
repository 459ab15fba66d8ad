/*
 * Chart marker that shows the highlighted entry's date plus the WTI and BRENT prices at the same x
 * value. refreshContent reads the chart's current data on every call, then hands off to
 * MarkerView, which measures and lays out the updated texts.
 */
package com.valnovik.module.home.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.valnovik.module.home.R;

import java.util.List;

/**
 * 油价图表标记，显示日期及 WTI、BRENT 价格。
 */
public class OilPriceMarkView extends MarkerView {

    private final TextView tvDate;
    private final TextView tvBRENT;
    private final TextView tvWTI;

    public OilPriceMarkView(Context context) {
        super(context, R.layout.home_oil_price_mark_view);
        tvDate = findViewById(R.id.tv_date);
        tvBRENT = findViewById(R.id.tv_brent);
        tvWTI = findViewById(R.id.tv_wti);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The date label changes only when the entry carries a String payload; otherwise it keeps
        // its last text.
        if (e.getData() instanceof String) {
            tvDate.setText((String) e.getData());
        }
        ChartData lineData = getChartView().getData();
        // Data set 0 is read as WTI and data set 1 as BRENT. With fewer than two sets, both price
        // labels keep their previous text.
        if (lineData.getDataSetCount() >= 2) {
            // The first entry at this x supplies the price, shown as its float value. When there
            // is no entry, a dash is shown instead.
            List<Entry> wtiEntries = lineData.getDataSetByIndex(0).getEntriesForXValue(e.getX());
            if (wtiEntries != null && wtiEntries.size() > 0) {
                tvWTI.setText(getContext().getString(R.string.home_oil_price_wti, String.valueOf(wtiEntries.get(0).getY())));
            } else {
                tvWTI.setText(getContext().getString(R.string.home_oil_price_wti, "-"));
            }

            List<Entry> brentEntries = lineData.getDataSetByIndex(1).getEntriesForXValue(e.getX());
            if (brentEntries != null && brentEntries.size() > 0) {
                tvBRENT.setText(getContext().getString(R.string.home_oil_price_brent, String.valueOf(brentEntries.get(0).getY())));
            } else {
                tvBRENT.setText(getContext().getString(R.string.home_oil_price_brent, "-"));
            }
        }
        // Called last so the marker is measured with the new texts.
        super.refreshContent(e, highlight);
    }
}
