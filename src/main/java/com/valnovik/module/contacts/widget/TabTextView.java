/*
 * Label view for a tab that shows its selection state through its text: selected text is 18sp in
 * one color, unselected text is 14sp in another.
 */
package com.valnovik.module.contacts.widget;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.valnovik.module.contacts.R;

public class TabTextView extends AppCompatTextView {

    public TabTextView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            setTextColor(getResources().getColor(R.color.c_003AA4));
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        } else {
            setTextColor(getResources().getColor(R.color.c_898F9B));
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        }
    }
}
