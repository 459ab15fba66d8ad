package com.valnovik.http;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The loading dialog of the legacy API's observers: a spinner with a text.
 */
public class DialogFactory {

    public static Dialog createLoadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        View view = View.inflate(context, R.layout.loading_dialog, null);
        ((TextView) view.findViewById(R.id.tv_loading)).setText(text);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        return dialog;
    }
}
