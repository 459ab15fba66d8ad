/*
 * Adds to the HomeFunctionViewModel base the adapters for the function edit screen and a signal
 * that the screen should close. The top adapter binds each WorkbenchList into its item layout, and
 * the group adapter is built with its edit flag set to true. The back handler sets
 * closeMutableLiveData, which the view observes.
 */
package com.valnovik.module.home.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.module.home.R;
import com.valnovik.module.home.adapter.FunctionGroupAdapter;
import com.valnovik.module.home.databinding.ItemFunctionEditChildBinding;

public class FunctionEditViewModel extends HomeFunctionViewModel {

    /**
     * Set to true by onBackclick; the observer is expected to close the screen.
     */
    public MutableLiveData<Boolean> closeMutableLiveData = new MutableLiveData<>();

    /**
     * A holder without a data binding is left unbound rather than failing.
     */
    public final BaseQuickAdapter<WorkbenchList, BaseDataBindingHolder<ItemFunctionEditChildBinding>> topFunctionAdapter =
            new BaseQuickAdapter<WorkbenchList, BaseDataBindingHolder<ItemFunctionEditChildBinding>>(R.layout.item_function_edit_child) {
                @Override
                protected void convert(BaseDataBindingHolder<ItemFunctionEditChildBinding> helper,
                                       WorkbenchList itemEntity) {
                    ItemFunctionEditChildBinding bindingView = helper.getDataBinding();
                    if (bindingView != null) {
                        bindingView.setWorkbenchListBean(itemEntity);
                    }
                }
            };
    /**
     * The second argument is passed as true here; its effect lies inside FunctionGroupAdapter.
     */
    public final FunctionGroupAdapter functionAdapter =
            new FunctionGroupAdapter(R.layout.item_function_group, true);

    public FunctionEditViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Takes a View so it fits a data-binding click handler; setValue requires the main thread,
     * which click handlers run on.
     */
    public void onBackclick(View view) {
        closeMutableLiveData.setValue(true);
    }
}
