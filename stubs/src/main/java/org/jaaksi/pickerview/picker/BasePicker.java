/*
 * Stand-in for pickerview's org.jaaksi.pickerview.picker.BasePicker (not served): a picker's view
 * and what confirming it does; a dialog shows it.
 */
package org.jaaksi.pickerview.picker;

import android.view.View;

import org.jaaksi.pickerview.dialog.IPickerDialog;

public abstract class BasePicker {

    protected IPickerDialog dialog;

    /** The columns to pick from. */
    public abstract View view();

    /** Hands the picked value to the listener. */
    public abstract void onConfirm();

    public IPickerDialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.showDialog();
    }
}
