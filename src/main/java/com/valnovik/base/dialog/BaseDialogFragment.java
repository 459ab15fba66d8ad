/*
 * Base for the package's dialogs. Subclasses supply a layout id and an initView step. This class
 * inflates the layout and makes the dialog window a full-width, content-height, transparent panel
 * placed by getGravity. It then calls initView and applies the cancel rules and any cancel
 * listener. The three getters default to a centred dialog that neither the back key nor an outside
 * touch can cancel, and subclasses override them to change that.
 */
package com.valnovik.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Read only in onViewCreated, so it must be set before the dialog's view is created to take
     * effect.
     */
    private DialogInterface.OnCancelListener onCancelListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                window.setGravity(getGravity());
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // With a transparent window background, only the inflated layout's own background
                // is drawn.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // initView runs after the window is sized but before the cancel settings and listener
            // are applied. A non-null onCancelListener therefore replaces any cancel listener set
            // inside initView.
            initView();
            dialog.setCancelable(getCanCancel());
            dialog.setCanceledOnTouchOutside(getCanTouchOutSide());
            if (null != onCancelListener) {
                dialog.setOnCancelListener(onCancelListener);
            }
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.onCancelListener = listener;
    }

    public boolean getCanCancel() {
        return false;
    }

    public boolean getCanTouchOutSide() {
        return false;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }
}
