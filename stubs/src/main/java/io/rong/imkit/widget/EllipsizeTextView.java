/*
 * Stand-in for the IM kit's file name view (io.rong.imkit.widget.EllipsizeTextView): a long name
 * is cut in the middle so its extension stays visible.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EllipsizeTextView extends AppCompatTextView {

    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    public void setAdaptiveText(String text) {
        setText(text);
    }
}
