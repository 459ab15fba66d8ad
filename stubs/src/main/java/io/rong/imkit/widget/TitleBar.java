/*
 * Stand-in for the IM kit's title bar (io.rong.imkit.widget.TitleBar): back on the left, a title,
 * an optional action on the right.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.R;

public class TitleBar extends LinearLayout {

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnRightIconClickListener {
        void onRightIconClick(View view);
    }

    private final TextView left;
    private final TextView title;
    private final TextView right;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new TextView(context);
        left.setText(R.string.rc_back);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        right = new TextView(context);
        right.setVisibility(GONE);
        addView(left);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(right);
        left.setOnClickListener(v -> {
            if (context instanceof android.app.Activity) ((android.app.Activity) context).finish();
        });
    }

    public TextView getLeftView() {
        return left;
    }

    public TextView getRightView() {
        return right;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setRightVisible(boolean visible) {
        right.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightIconDrawableVisibility(boolean visible) {
        if (visible) right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rc_title_bar_more, 0);
        else right.setCompoundDrawables(null, null, null, null);
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        left.setOnClickListener(v -> listener.onBackClick());
    }

    public void setOnRightIconClickListener(OnRightIconClickListener listener) {
        right.setOnClickListener(listener::onRightIconClick);
    }
}
