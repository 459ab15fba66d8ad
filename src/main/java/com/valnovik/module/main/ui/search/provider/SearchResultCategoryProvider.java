/*
 * Draws a category header row from a SearchCategoryBean inside a SearchResultMultiBean: the
 * category name, plus the more label only when showMore is set. Tapping the header does nothing
 * here.
 */
package com.valnovik.module.main.ui.search.provider;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchCategoryBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;

public class SearchResultCategoryProvider extends SearchResultBaseProvider<SearchResultMultiBean> {

    public SearchResultCategoryProvider(BaseViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public void onItemClick(Context context, SearchResultMultiBean data, int position) {

    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SearchResultMultiBean resultMultiBean) {
        // A row whose item is of another type is left unbound instead of failing on the cast.
        if (!(resultMultiBean.item instanceof SearchCategoryBean)) {
            return;
        }

        SearchCategoryBean item = (SearchCategoryBean) resultMultiBean.item;
        baseViewHolder.setText(R.id.tv_category_name,item.categoryName);
        baseViewHolder.setVisible(R.id.tv_more, item.showMore);
    }

    @Override
    public int getItemViewType() {
        // The layout id doubles as the view type, so it must stay equal to getLayoutId.
        return R.layout.search_result_category_item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_category_item;
    }
}
