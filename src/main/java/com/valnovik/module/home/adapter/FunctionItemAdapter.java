/*
 * Binds single workbench entries into rows through data binding. It shows or hides each row's edit
 * add icon according to the isEdit flag given at construction.
 */
package com.valnovik.module.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.module.home.R;
import com.valnovik.module.home.databinding.ItemFunctionBinding;

import org.jetbrains.annotations.NotNull;

public class FunctionItemAdapter extends BaseQuickAdapter<WorkbenchList, FunctionItemAdapter.FunctionDataBindingHolder> {


    /**
     * The one-argument constructor leaves this false, so the add icon stays hidden.
     */
    private boolean isEdit;

    public FunctionItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    public FunctionItemAdapter(int layoutResId,boolean isEdit) {
        super(layoutResId);
        this.isEdit=isEdit;
    }

    @Override
    protected void onItemViewHolderCreated(@NotNull FunctionDataBindingHolder functionDataBindingHolder, int viewType) {
        super.onItemViewHolderCreated(functionDataBindingHolder, viewType);
        // Visibility is set once per holder rather than in convert. This holds because isEdit
        // never changes after construction, so recycled holders keep the right state.
        functionDataBindingHolder.getView(R.id.im_edit_add_icon).setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void convert(@NotNull FunctionDataBindingHolder holder, WorkbenchList workbenchListBean) {
        // When the layout yields no binding, the row is left unbound.
        if (holder.getDataBinding() != null) {
            holder.getDataBinding().setWorkbenchListBean(workbenchListBean);
        }
    }

    public static class FunctionDataBindingHolder extends BaseDataBindingHolder<ItemFunctionBinding> {
        public FunctionDataBindingHolder(View view) {
            super(view);
        }
    }
}
