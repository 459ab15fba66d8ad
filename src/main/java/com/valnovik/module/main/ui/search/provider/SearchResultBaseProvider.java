/*
 * Base class for search-result list item providers, each holding a shared view model and pick-mode
 * flags. Subscriptions are handed to that view model so their lifetime follows it, and subclasses
 * supply the item click handling.
 */
package com.valnovik.module.main.ui.search.provider;

import android.content.Context;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.module.main.ui.search.SearchBaseFragment;

import io.reactivex.disposables.Disposable;

public abstract class SearchResultBaseProvider<T> extends BaseItemProvider<T> {
    protected final BaseViewModel viewModel;
    protected boolean isSinglePick;
    protected boolean isMultiPick;
    protected int from;

    /**
     * 更改选择模式
     */
    public void setSearchFrom(int from) {
        // Both flags are recomputed on every call, so at most one is true, and any other from
        // value clears both.
        this.from = from;
        this.isMultiPick = (from == SearchBaseFragment.FROM_MULTI_PICK);
        this.isSinglePick = (from == SearchBaseFragment.FROM_SEND_CONTACT_CARD);
    }

    public abstract void onItemClick(Context context, T data, int position);

    public SearchResultBaseProvider(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void addDisposable(Disposable disposable) {
        // The disposable is handed to the view model and is not kept in this provider.
        viewModel.addDisposable(disposable);
    }
}
