/*
 * Keeps a text view's look in step with its selected state: dark gray text by default, and blue
 * fake-bold text while selected, redrawn at once.
 */
package cn.rongcloud.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A contact picker's tab title: bold and blue when chosen.
 */
public class ContactTabTextView extends AppCompatTextView {

    public ContactTabTextView(Context context) {
        this(context, null);
    }

    public ContactTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets the unselected color up front, so a tab that is never selected already matches.
        setTextColor(0xFF333333);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(selected ? 0xFF3D8AFF : 0xFF333333);
        getPaint().setFakeBoldText(selected);
        invalidate();
    }
}
