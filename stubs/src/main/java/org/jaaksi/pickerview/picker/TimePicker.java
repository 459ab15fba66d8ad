/*
 * Stand-in for pickerview's org.jaaksi.pickerview.picker.TimePicker (not served): picks a time
 * with one column per part that the type names (TYPE_YEAR | TYPE_MONTH | TYPE_DAY | TYPE_HOUR |
 * TYPE_MINUTE; e.g. 24 = hour and minute), starting at the selected date. The parts not shown
 * keep the selected date's values; the picked time is kept within the range and handed to the
 * listener on OK.
 */
package org.jaaksi.pickerview.picker;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.jaaksi.pickerview.dialog.DefaultPickerDialog;
import org.jaaksi.pickerview.dialog.IPickerDialog;

import java.util.Calendar;
import java.util.Date;

public class TimePicker extends BasePicker {

    public static final int TYPE_YEAR = 0x01;
    public static final int TYPE_MONTH = 0x02;
    public static final int TYPE_DAY = 0x04;
    public static final int TYPE_HOUR = 0x08;
    public static final int TYPE_MINUTE = 0x10;

    private static final int[] TYPES = {TYPE_YEAR, TYPE_MONTH, TYPE_DAY, TYPE_HOUR, TYPE_MINUTE};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    private final Context context;
    private final int type;
    private final OnTimeSelectListener listener;
    private long selectedDate = System.currentTimeMillis();
    private long startDate = Long.MIN_VALUE;
    private long endDate = Long.MAX_VALUE;
    private final NumberPicker[] columns = new NumberPicker[TYPES.length];
    private LinearLayout view;

    private TimePicker(Context context, int type, OnTimeSelectListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public View view() {
        if (view == null) {
            view = new LinearLayout(context);
            Calendar selected = Calendar.getInstance();
            selected.setTimeInMillis(selectedDate);
            // Without a range, years run 50 either side of the selected one.
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(startDate == Long.MIN_VALUE ? selectedDate : startDate);
            if (startDate == Long.MIN_VALUE) {
                start.add(Calendar.YEAR, -50);
            }
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(endDate == Long.MAX_VALUE ? selectedDate : endDate);
            if (endDate == Long.MAX_VALUE) {
                end.add(Calendar.YEAR, 50);
            }
            for (int i = 0; i < TYPES.length; i++) {
                if ((type & TYPES[i]) == 0) {
                    continue;
                }
                NumberPicker column = new NumberPicker(context);
                int field = FIELDS[i];
                int min = field == Calendar.YEAR ? Math.min(start.get(field), selected.get(field)) : selected.getActualMinimum(field);
                int max = field == Calendar.YEAR ? Math.max(end.get(field), selected.get(field)) : selected.getActualMaximum(field);
                // Months count from 0 in Calendar and are shown from 1.
                int shift = field == Calendar.MONTH ? 1 : 0;
                column.setMinValue(min + shift);
                column.setMaxValue(max + shift);
                column.setValue(selected.get(field) + shift);
                columns[i] = column;
                view.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        return view;
    }

    /** The time the columns show, kept within the range. */
    public Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < TYPES.length; i++) {
            if (columns[i] != null) {
                int shift = FIELDS[i] == Calendar.MONTH ? 1 : 0;
                calendar.set(FIELDS[i], columns[i].getValue() - shift);
            }
        }
        long time = Math.max(startDate, Math.min(endDate, calendar.getTimeInMillis()));
        return new Date(time);
    }

    @Override
    public void onConfirm() {
        if (listener != null) {
            listener.onTimeSelect(this, getSelectedDate());
        }
    }

    public static class Builder {
        private final TimePicker picker;
        private IPickerDialog dialog;

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            picker = new TimePicker(context, type, listener);
        }

        public Builder setSelectedDate(long millis) {
            picker.selectedDate = millis;
            return this;
        }

        public Builder setRangDate(long startDate, long endDate) {
            picker.startDate = startDate;
            picker.endDate = endDate;
            return this;
        }

        public Builder dialog(IPickerDialog dialog) {
            this.dialog = dialog;
            return this;
        }

        public TimePicker create() {
            picker.dialog = dialog != null ? dialog : new DefaultPickerDialog(picker.context);
            picker.dialog.onCreate(picker);
            return picker;
        }
    }
}
