/*
 * Shows a bottom-anchored action sheet: one tappable row per string passed to setTextData, plus a
 * cancel button. Tapping a row reports its index and text to the optional ActionSheetCallBack and
 * then closes the dialog. The content view is inflated once in the constructor, so setTextData and
 * setCancelText can be chained on a new instance before show().
 */
package com.valnovik.hwmeeting.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.valnovik.common.util.ScreenUtil;
import com.valnovik.hwmeeting.R;

public class ActionSheetDialog extends Dialog {

    /**
     * Optional receiver for row taps; when it is null a tap only closes the dialog.
     */
    public ActionSheetCallBack actionSheetCallBack;
    private final View contentView;
    private LinearLayout linActionSheetParent;
    private TextView btnCancel;
    /**
     * Starts empty so the field is never null. setTextData replaces it, and the row click handlers
     * read labels from this field when the click happens.
     */
    private String[] dataArray = new String[0];

    public ActionSheetDialog(@NonNull Context context) {
        super(context);
        // Inflated with the top activity's inflater rather than the constructor's context. The
        // layout must contain lin_action_sheet and btn_cancel, which initView looks up.
        this.contentView = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.dialog_action_sheet_layout, null);
        setContentView(contentView);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        initView();
        initWindow();
    }

    /**
     * Bottom gravity, zero decor padding, a transparent background and MATCH_PARENT width together
     * make the sheet span the full screen width at the bottom, with only the layout's own
     * background showing.
     */
    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }
    private void initView() {
        linActionSheetParent = contentView.findViewById(R.id.lin_action_sheet);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Each call appends one centred TextView per string to the rows already present. Nothing is
     * removed first, so call it once per dialog.
     */
    public ActionSheetDialog setTextData(String... data) {
        // A 15 dp inset on every side, converted to pixels for this screen's density.
        int padding = ScreenUtil.dp2px(getContext(), 15);
        dataArray = data;
        if (linActionSheetParent != null) {
            for (int i = 0; i < dataArray.length; i++) {
                TextView textView = new TextView(getContext());
                textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(padding, padding, padding, padding);
                textView.setText(dataArray[i]);
                textView.setTextColor(getContext().getResources().getColor(R.color.c_05173C));
                // The single-argument setTextSize takes scaled pixels, so this is 16sp.
                textView.setTextSize(16);
                linActionSheetParent.addView(textView);
                // The anonymous listener can only capture an effectively final local, so the loop
                // index is copied.
                int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (actionSheetCallBack != null) {
                            // The selection is delivered before dismiss(), so the callback runs
                            // while the dialog is still showing.
                            actionSheetCallBack.onSelect(finalI, dataArray[finalI]);
                        }
                        dismiss();
                    }
                });
            }
        }
        return this;
    }
    public ActionSheetDialog setCancelText(String cancel) {
        if (btnCancel != null) {
            btnCancel.setText(cancel);
        }
        return this;
    }

    public ActionSheetDialog setActionSheetCallBack(ActionSheetCallBack actionSheetCallBack) {
        this.actionSheetCallBack = actionSheetCallBack;
        return this;
    }

    public interface ActionSheetCallBack {
        void onSelect(int pos, String data);
    }
}
