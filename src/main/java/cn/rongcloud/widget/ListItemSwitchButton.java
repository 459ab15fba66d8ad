/*
 * Builds a padded horizontal row: a title that fills the spare width, and a SwitchCompat at its
 * end. The title comes from android:text in the layout, read either as a string resource or as a
 * literal. The switch's state, clickability and listeners are reached only through this row's
 * methods.
 */
package cn.rongcloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A settings row: a title (the layout's android:text) and a switch. The switch can be set without
 * animation, and its changes and clicks can be listened to.
 */
public class ListItemSwitchButton extends LinearLayout {

    private final TextView title;
    private final SwitchCompat switchButton;

    public ListItemSwitchButton(Context context) {
        this(context, null);
    }

    public ListItemSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15dp of padding on every side; at density 3.0 that is 45 px.
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        if (attrs != null) {
            // A resource reference yields its id; a literal or absent value yields the default 0.
            int text = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            // When the id is 0 the raw attribute string is used, which is null when android:text
            // is absent.
            title.setText(text != 0 ? context.getString(text) : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        switchButton = new SwitchCompat(context);
        addView(switchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        title.setText(text);
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    /** Sets the switch at once, without its animation. */
    public void setCheckedImmediately(boolean checked) {
        switchButton.setChecked(checked);
        // Moves the thumb and track drawables straight to the state just set, skipping the
        // transition.
        switchButton.jumpDrawablesToCurrentState();
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Keeps the switch's clickability equal to the row's, so a row that is not clickable also
        // ignores taps on the switch.
        switchButton.setClickable(clickable);
    }

    public void setSwitchButtonChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        // This listener also fires when setChecked or setCheckedImmediately actually changes the
        // state, not only on taps.
        switchButton.setOnCheckedChangeListener(listener);
    }

    public void setSwitchButtonClickListener(OnClickListener listener) {
        switchButton.setOnClickListener(listener);
    }
}
