/*
 * onCreate reads the three texts and listeners once, when the dialog is first created, so they
 * must be set before the first show; later setter calls change nothing on screen.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

/**
 * A menu at the bottom of the screen: a confirm entry, a middle entry and cancel, each with its
 * own listener.
 */
public class BottomMenuDialog extends Dialog {
    private final String confirmText;
    private final String middleText;
    private View.OnClickListener confirmListener;
    private View.OnClickListener middleListener;
    private View.OnClickListener cancelListener;

    public BottomMenuDialog(Context context, String confirmText, String middleText) {
        super(context);
        this.confirmText = confirmText;
        this.middleText = middleText;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setMiddleListener(View.OnClickListener listener) {
        this.middleListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires a window feature to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rce_dialog_bottom_menu);
        bind(R.id.rce_menu_confirm, confirmText, confirmListener);
        bind(R.id.rce_menu_middle, middleText, middleListener);
        // The cancel entry keeps the text from the layout; a null text does the same for the other
        // two.
        bind(R.id.rce_menu_cancel, null, cancelListener);
        Window window = getWindow();
        if (window != null) {
            // Bottom edge, full width, as tall as the menu.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void bind(int id, String text, View.OnClickListener listener) {
        TextView view = findViewById(id);
        if (text != null) {
            view.setText(text);
        }
        // An entry without a listener just closes the dialog; a given listener replaces that, so
        // it has to dismiss the dialog itself if it should close.
        view.setOnClickListener(listener != null ? listener : v -> dismiss());
    }
}
