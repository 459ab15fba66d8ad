package cn.rongcloud.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * An input with a clear button at its end while it has text; clearing tells the listeners.
 */
public class ClearWriteEditText extends AppCompatEditText {

    /** Told when the text was cleared by the button. */
    public interface OnTextClearListener {
        void onTextClear(View v);
    }

    private final Drawable clear;
    private final List<OnTextClearListener> listeners = new ArrayList<>();

    public ClearWriteEditText(Context context) {
        this(context, null);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        clear = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        if (clear != null) {
            int size = (int) (20 * getResources().getDisplayMetrics().density);
            clear.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void addTextClearListener(OnTextClearListener listener) {
        listeners.add(listener);
    }

    private void showClear(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? clear : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            for (OnTextClearListener listener : listeners) {
                listener.onTextClear(this);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
