/*
 * Shows a plain text label row in the search results. It binds only when the item is a String and
 * ignores taps.
 */
package com.valnovik.module.main.ui.search.provider;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;

public class SearchResultLabelProvider extends SearchResultBaseProvider<SearchResultMultiBean> {


    public SearchResultLabelProvider(BaseViewModel viewModel) {
        super(viewModel);
    }

    /**
     * The layout id is also returned as the view type, so each provider's rows map to their own
     * layout.
     */
    @Override
    public int getItemViewType() {
        return R.layout.search_result_label_item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_label_item;
    }

    @Override
    public void convert(BaseViewHolder holder, SearchResultMultiBean data) {
        if (data.item instanceof String) {
            String label = (String) data.item;
            holder.setText(R.id.tv_label, label);
        }

    }

    /**
     * Left empty so that tapping a label does nothing.
     */
    @Override
    public void onItemClick(Context context, SearchResultMultiBean data, int position) {
    }

}
