/*
 * Builds a horizontal row with a single-line EditText that takes all spare width and a small clear
 * icon after it. A TextWatcher on the input shows the icon only while the text is non-empty. A
 * click on the icon empties the input, then calls each registered clear listener in the order
 * added, passing this row rather than the icon. The other public methods forward to the inner
 * EditText, so outside watchers see the same changes as the icon's own watcher.
 */
package cn.rongcloud.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An input with a clear button at its end while it has text; clearing tells the listeners. Its
 * text is read as a String.
 */
public class ClearWriteEditText extends LinearLayout {

    /** Told when the text was cleared by the button. */
    public interface OnTextClearListener {
        void onTextClear(View v);
    }

    /**
     * Created once in the constructor and never replaced, so getCwtContent always returns the same
     * instance.
     */
    private final EditText editText;
    private final ImageView clear;
    private final List<OnTextClearListener> listeners = new ArrayList<>();

    public ClearWriteEditText(Context context) {
        this(context, null);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine();
        // Width 0 with weight 1 gives the input all the width the icon leaves free.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clear = new ImageView(context);
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setVisibility(GONE);
        // 20dp in pixels, truncated by the cast; at density 2.0 the icon is 40 px square.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(clear, new LayoutParams(size, size));
        clear.setOnClickListener(v -> {
            // Setting empty text fires the watcher below at once, so the icon is already hidden
            // when the listeners run.
            editText.setText("");
            for (OnTextClearListener listener : listeners) {
                listener.onTextClear(this);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including setText from outside, so the icon follows the
                // length: "a" shows it and "" hides it.
                clear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void addTextClearListener(OnTextClearListener listener) {
        listeners.add(listener);
    }

    /** The input itself (focus, keyboard). */
    public EditText getCwtContent() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }
}
