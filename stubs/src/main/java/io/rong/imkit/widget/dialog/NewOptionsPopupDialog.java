/*
 * Stand-in for the IM kit's option list with icons (io.rong.imkit.widget.dialog.NewOptionsPopupDialog).
 */
package io.rong.imkit.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import io.rong.imkit.model.NewOptionsInfo;

import java.util.List;

public class NewOptionsPopupDialog {

    public interface OnOptionsItemClickedListener {
        void onOptionsItemClicked(int which);
    }

    private final Context context;
    private final List<NewOptionsInfo> options;
    private OnOptionsItemClickedListener listener;

    private NewOptionsPopupDialog(Context context, List<NewOptionsInfo> options) {
        this.context = context;
        this.options = options;
    }

    public static NewOptionsPopupDialog newInstance(Context context, List<NewOptionsInfo> options) {
        return new NewOptionsPopupDialog(context, options);
    }

    public NewOptionsPopupDialog setOptionsPopupDialogListener(OnOptionsItemClickedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        ArrayAdapter<NewOptionsInfo> adapter = new ArrayAdapter<NewOptionsInfo>(context,
                android.R.layout.simple_list_item_1, options) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                NewOptionsInfo info = getItem(position);
                view.setText(info.optionName);
                view.setCompoundDrawablesWithIntrinsicBounds(info.imgId, 0, 0, 0);
                view.setCompoundDrawablePadding((int) (12 * context.getResources().getDisplayMetrics().density));
                return view;
            }
        };
        new AlertDialog.Builder(context)
                .setAdapter(adapter, (d, which) -> {
                    if (listener != null) listener.onOptionsItemClicked(which);
                })
                .show();
    }
}
