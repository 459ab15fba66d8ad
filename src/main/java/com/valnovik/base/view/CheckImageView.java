package com.valnovik.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * 可对 src 执行选中状态变换的 ImageView。
 */
@SuppressLint("AppCompatCustomView")
public class CheckImageView extends ImageView implements Checkable, View.OnClickListener {

    // The Constant CHECK_STATE_SET.
    private static final int[] CHECK_STATE_SET = {android.R.attr.state_checked};

    // The m checked.
    private boolean mChecked;

    // The on checked change listener.
    private OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Instantiates a new check image view.
     */
    public CheckImageView(Context context) {
        super(context);
        // Clicking toggles the checked state through this view's own onClick. Setting another
        // click listener later replaces it and stops click toggling.
        setOnClickListener(this);
    }

    /**
     * Instantiates a new check image view.
     */
    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Instantiates a new check image view.
     */
    public CheckImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    /**
     * Instantiates a new check image view.
     */
    public CheckImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOnClickListener(this);
    }

    /**
     * Sets the checked.
     */
    @Override
    public void setChecked(boolean checked) {
        // Only a real change refreshes the drawable state and notifies the listener. Setting the
        // current value again does nothing.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
            if (onCheckedChangeListener != null) {
                // The listener runs after mChecked and the drawable state are updated, so
                // isChecked() inside the callback returns the new value.
                onCheckedChangeListener.onCheckedChanged(this, checked);
            }
        }
    }

    /**
     * Checks if is checked.
     */
    @Override
    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Toggle.
     */
    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    /**
     * On create drawable state.
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so mergeDrawableStates has room to add state_checked. Without
        // the +1 there is no space to merge into.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECK_STATE_SET);
        }
        return drawableState;
    }

    /**
     * Sets the on checked change listener.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * On click.
     */
    @Override
    public void onClick(View v) {
        toggle();
    }

    // Listener notified when the checked state changes.
    public interface OnCheckedChangeListener {

        /**
         * On checked changed.
         *
         * @param view    the view
         * @param checked the checked
         */
        void onCheckedChanged(View view, boolean checked);
    }

}
