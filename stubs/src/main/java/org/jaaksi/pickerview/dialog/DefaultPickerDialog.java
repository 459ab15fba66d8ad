/*
 * Stand-in for pickerview's org.jaaksi.pickerview.dialog.DefaultPickerDialog (not served): a
 * dialog with the picker's columns and Cancel / OK buttons; OK confirms the picker and closes.
 */
package org.jaaksi.pickerview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import org.jaaksi.pickerview.picker.BasePicker;

public class DefaultPickerDialog extends Dialog implements IPickerDialog {

    public DefaultPickerDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(BasePicker picker) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(getContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            picker.onConfirm();
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        root.addView(picker.view());
        setContentView(root);
    }

    @Override
    public void showDialog() {
        show();
    }
}
