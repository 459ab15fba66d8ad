/*
 * Shows a dialog anchored to the bottom of the screen with an optional title and a grid of
 * choices, one cell per ISelectPlugin, each drawn from that plugin's icon and title. initView
 * builds the view from the plugins and the title set before it runs. Tapping a cell closes the
 * dialog and then calls that plugin's onSelect. Back and a touch outside also close it.
 */
package com.valnovik.base.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.R;

import java.util.List;

public class BottomSelectDialog extends BaseDialogFragment {

    private final List<ISelectPlugin> selectPlugins;
    /**
     * Shown only when non-empty, and read only in initView, so it must be set before the view is
     * built.
     */
    private String title;

    public BottomSelectDialog(List<ISelectPlugin> selectPlugins) {
        this.selectPlugins = selectPlugins;
    }

    /**
     * For the fragment manager, which recreates a showing dialog through this constructor (a turn
     * of the screen, a restored process). The plugins can't be saved, so the recreated dialog has
     * none; back and an outside touch close it.
     */
    public BottomSelectDialog() {
        this(null);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_dialog_select;
    }

    @Override
    public void initView() {
        View view = getView();
        if (null == view) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = view.findViewById(R.id.tv_title);
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        // With no plugins the grid gets no adapter and the cancel row no listener, so only back or
        // an outside touch close the dialog.
        if (null == selectPlugins || selectPlugins.size() <= 0) {
            return;
        }
        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(v -> dismiss());

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // One column per plugin below five, else four. Three plugins give three columns in one
        // row, and seven give four columns over two rows. The empty check above keeps the count
        // from being zero.
        int spanCount = selectPlugins.size() < 5 ? selectPlugins.size() : 4;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        BaseQuickAdapter<ISelectPlugin, BaseViewHolder> adapter = createAdapter();
        // Dismisses first, then runs the chosen plugin's onSelect.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            dismiss();
            adapter.getItem(position).onSelect();
        });
        adapter.setNewInstance(selectPlugins);
        recyclerView.setAdapter(adapter);
    }

    private BaseQuickAdapter<ISelectPlugin, BaseViewHolder> createAdapter() {
        return new BaseQuickAdapter<ISelectPlugin, BaseViewHolder>(R.layout.base_dialog_select_item) {
            @Override
            protected void convert(BaseViewHolder helper, ISelectPlugin item) {
                // getIcon is passed as a drawable resource id for the icon view.
                helper.setImageResource(R.id.iv_icon, item.getIcon());
                helper.setText(R.id.tv_title, item.getTitle());
            }
        };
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
}
