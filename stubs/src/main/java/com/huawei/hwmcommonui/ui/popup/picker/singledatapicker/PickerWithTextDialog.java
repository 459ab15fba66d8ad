package com.huawei.hwmcommonui.ui.popup.picker.singledatapicker;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * Stand-in for the meeting SDK's PickerWithTextDialog (vendor AAR, not served): a single-choice
 * list of the given texts, each shown with the unit text after it, the tips as its title, and the
 * item at {@code selected} checked; a choice goes to the callback and closes it.
 */
public class PickerWithTextDialog {
    private final AlertDialog dialog;

    public PickerWithTextDialog(Context context, List<String> items, String unitText, String tips, int selected, Callback callback) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = TextUtils.isEmpty(unitText) ? items.get(i) : items.get(i) + " " + unitText;
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(tips) ? null : tips)
                .setSingleChoiceItems(texts, selected, (d, which) -> {
                    d.dismiss();
                    if (callback != null) {
                        callback.onSelected(items.get(which), which);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface Callback {
        void onSelected(String text, int position);
    }
}
