/*
 * Fetches crude oil price series and turns them into MPAndroidChart line data sets, published
 * through lineDataSet. Every series is aligned onto one shared, sorted date axis. Each entry's x
 * value is the index of its date on that axis, not the date itself, so series with different gaps
 * still line up. Both map steps run before observeOn, so the main thread only receives the
 * finished list. Errors are only logged, and the LiveData keeps whatever value it held before.
 */
package com.valnovik.module.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvishew.xlog.XLog;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.http.business.bean.OilPriceBean;
import com.valnovik.http.business.model.HXYOAExtendsApiModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OilPriceViewModel extends BaseViewModel {

    /**
     * These are ARGB colors, picked by series index and wrapped with modulo when there are more
     * series than colors.
     */
    private final int[] lineColors = {0xffc8100e, 0xff00389f};
    private final MutableLiveData<List<ILineDataSet>> _lineDataSet = new MutableLiveData<>();
    public final LiveData<List<ILineDataSet>> lineDataSet = _lineDataSet;
    private final HXYOAExtendsApiModel hxyoaExtendsApiModel;

    public OilPriceViewModel(@NonNull Application application) {
        super(application);
        hxyoaExtendsApiModel = new HXYOAExtendsApiModel();
    }

    public void getCrudeOilPrice() {
        addDisposable(hxyoaExtendsApiModel.getCrudeOilPrice()
                .map(oilPriceBean -> oilPriceBean.lines)
                .map(linesBeans -> {
                    List<ILineDataSet> lineDataSetList = new ArrayList<>();
                    // First pass: collect the distinct dates across all series. The HashSet keeps
                    // a date shared by two series to one x slot.
                    Set<Long> dateSet = new HashSet<>();
                    for (int i = 0; i < linesBeans.size(); i++) {
                        OilPriceBean.LinesBean linesBean = linesBeans.get(i);
                        // A series without data or bars is skipped in both passes.
                        if (linesBean.data == null || linesBean.data.bar == null) {continue;}
                        for (OilPriceBean.BarBean barBean : linesBean.data.bar) {
                            dateSet.add(barBean.date);
                        }
                    }
                    String[] names = new String[]{"WTI", "BRENT"};
                    List<Long> dateList = new ArrayList<>(dateSet);
                    // The ascending sort fixes the x-axis order. For example, dates {300, 100,
                    // 200} become [100, 200, 300], so a bar dated 200 gets x = 1.
                    Collections.sort(dateList, (o1, o2) -> Long.compare(o1, o2));
                    for (int i = 0; i < linesBeans.size(); i++) {
                        OilPriceBean.LinesBean linesBean = linesBeans.get(i);
                        if (linesBean.data == null || linesBean.data.bar == null) {continue;}
                        List<Entry> values = new ArrayList<>();
                        // A series that has no bar for a date gets no entry at that index, not a
                        // zero. The raw date is stored as the entry's data string.
                        for (int j = 0; j < dateList.size(); j++) {
                            long date = dateList.get(j);
                            OilPriceBean.BarBean barBean = getBarBean(linesBean.data.bar, date);
                            if (barBean != null) {
                                values.add(new Entry(j, barBean.close, String.valueOf(date)));
                            }
                        }
                        // The label and color use position i in the response, and that position
                        // also counts any series skipped above.
                        LineDataSet lineDataSet = new LineDataSet(values, names[i]);
                        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                        lineDataSet.setDrawValues(false);
                        lineDataSet.setDrawCircles(false);
                        lineDataSet.setLineWidth(1f);
                        lineDataSet.setColor(lineColors[i % lineColors.length]);
                        lineDataSetList.add(lineDataSet);
                    }
                    return lineDataSetList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_lineDataSet::setValue, throwable -> XLog.e("OilPriceViewModel getCrudeOilPrice %s", throwable.getMessage())));
    }

    /**
     * Linear scan that returns the first bar with an equal date, or null. It runs once per date
     * per series, so the total cost grows with dates times bars.
     */
    private OilPriceBean.BarBean getBarBean(List<OilPriceBean.BarBean> barList, long date) {
        for (OilPriceBean.BarBean barBean : barList) {
            if (barBean.date == date) {
                return barBean;
            }
        }
        return null;
    }
}
