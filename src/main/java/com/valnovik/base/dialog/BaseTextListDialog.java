package com.valnovik.base.dialog;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.valnovik.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-anchored list with one tappable text row per string, plus a cancel row. Back key and
 * outside touch both close it.
 */
public class BaseTextListDialog extends BaseDialogFragment {

    private OnItemClickListener onItemClickListener;

    /**
     * Keeps a copy of the list in the arguments, which initView reads when it builds the rows, so
     * a dialog that the fragment manager recreates (a turn of the screen, a restored process)
     * shows the same rows. An empty list shows only the cancel row.
     */
    public BaseTextListDialog(List<String> list) {
        Bundle args = new Bundle();
        args.putStringArrayList("list", new ArrayList<>(list));
        setArguments(args);
    }

    /**
     * For the fragment manager, which recreates the dialog through this constructor with its
     * saved arguments. The item click listener is not saved, so a recreated dialog's rows only
     * close it.
     */
    public BaseTextListDialog() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_dialog_text_list;
    }

    @Override
    protected void initView() {
        View view = getView();
        if (null != view) {
            TextView cancelTv = view.findViewById(R.id.tv_cancel);
            cancelTv.setOnClickListener(v -> dismiss());
            LinearLayout container = view.findViewById(R.id.ll_container);
            // Each row is a fixed 52dp tall, converted to pixels.
            int height = SizeUtils.dp2px(52);
            for (String text : requireArguments().getStringArrayList("list")) {
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                textView.setGravity(Gravity.CENTER);
                textView.setText(text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(getResources().getColor(R.color.c_003AA4));
                // The listener is read at click time and runs before dismiss. The dialog closes
                // even when no listener is set.
                textView.setOnClickListener(v -> {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(text);
                    }
                    dismiss();
                });
                container.addView(textView);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean getCanCancel() {
        return true;
    }

    @Override
    public boolean getCanTouchOutSide() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public interface OnItemClickListener {

        void onItemClick(String text);
    }
}
