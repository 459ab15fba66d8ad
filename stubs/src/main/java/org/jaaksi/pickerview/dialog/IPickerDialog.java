/*
 * Stand-in for pickerview's org.jaaksi.pickerview.dialog.IPickerDialog (not served): the window a
 * picker is shown in. onCreate gets the picker (put picker.view() in, call picker.onConfirm() on
 * OK); showDialog shows it.
 */
package org.jaaksi.pickerview.dialog;

import org.jaaksi.pickerview.picker.BasePicker;

public interface IPickerDialog {

    void onCreate(BasePicker picker);

    void showDialog();
}
