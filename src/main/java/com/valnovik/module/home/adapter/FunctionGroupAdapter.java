/*
 * Shows workbench groups as rows, and each row holds its own nested FunctionItemAdapter list. The
 * nested adapter is created once per view holder in onItemViewHolderCreated and stored on the
 * holder. convert then refills it with the group's list whenever the row is rebound. Clicks on
 * nested items are forwarded, with the clicked WorkbenchList entry, through the one
 * OnClickListener set on this outer adapter. The isEdit flag is handed to each nested adapter when
 * it is created.
 */
package com.valnovik.module.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.valnovik.http.business.bean.WorkbenchBean;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.module.home.R;
import com.valnovik.module.home.databinding.ItemFunctionGroupBinding;

import org.jetbrains.annotations.NotNull;

public class FunctionGroupAdapter extends BaseQuickAdapter<WorkbenchBean, FunctionGroupAdapter.FunctionGroupDataBindingHolder> {
    /**
     * Read when a click happens, not when the holder is built, so a listener set after rows exist
     * still receives clicks.
     */
    private OnClickListener onClickListener;
    /**
     * Fixed after construction; the one-argument constructor leaves it false.
     */
    private boolean isEdit;

    public FunctionGroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    public FunctionGroupAdapter(int layoutResId,boolean isEdit) {
        super(layoutResId);
        this.isEdit=isEdit;
    }

    @Override
    protected void onItemViewHolderCreated(@NotNull FunctionGroupDataBindingHolder functionGroupDataBindingHolder, int viewType) {
        // With a null binding no nested adapter is created and holder.adapter stays null. convert
        // makes the same null check, so it never touches that missing adapter.
        ItemFunctionGroupBinding dataBinding = functionGroupDataBindingHolder.getDataBinding();
        if (dataBinding != null) {
            FunctionItemAdapter functionItemAdapter = new FunctionItemAdapter(R.layout.item_function,isEdit);
            functionItemAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (onClickListener != null) {
                    // position counts within the nested list, so the entry is read from the nested
                    // adapter, not from the outer group list.
                    WorkbenchList item = functionItemAdapter.getItem(position);
                    onClickListener.onClick(view,item);
                }
            });
            dataBinding.rvWorkbenchList.setAdapter(functionItemAdapter);
            functionGroupDataBindingHolder.adapter=functionItemAdapter;
        }
        super.onItemViewHolderCreated(functionGroupDataBindingHolder, viewType);
    }

    @Override
    protected void convert(@NotNull FunctionGroupDataBindingHolder holder, WorkbenchBean workbenchBean) {
        if (holder.getDataBinding() != null) {
            holder.getDataBinding().setWorkbenchBean(workbenchBean);
            // Reusing the holder's adapter avoids building a new nested adapter on every rebind;
            // setList swaps in this group's entries.
            holder.adapter.setList(workbenchBean.list);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(View view,WorkbenchList workbenchBean);
    }

    public static class FunctionGroupDataBindingHolder extends BaseDataBindingHolder<ItemFunctionGroupBinding> {
        /**
         * Set once per holder in onItemViewHolderCreated and reused for every group later bound to
         * that holder.
         */
        private FunctionItemAdapter adapter;

        public FunctionGroupDataBindingHolder(View view) {
            super(view);
        }
    }
}
