package com.valnovik.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import org.jaaksi.pickerview.dialog.DefaultPickerDialog;
import org.jaaksi.pickerview.picker.BasePicker;

/**
 * 选择器弹窗：在屏幕底部，占满宽度
 */
public class BasePickerDialog extends DefaultPickerDialog {

    public BasePickerDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(BasePicker picker) {
        super.onCreate(picker);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
