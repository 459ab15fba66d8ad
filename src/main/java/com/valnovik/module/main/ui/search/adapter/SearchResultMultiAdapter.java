/*
 * Builds a multi-layout result adapter from a list of providers, registering each one and routing
 * row taps to the provider that owns the tapped item's type. The more, call and chat child views
 * are registered so hosts receive their taps through a child-click listener.
 */
package com.valnovik.module.main.ui.search.adapter;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;
import com.valnovik.module.main.ui.search.provider.SearchResultBaseProvider;

import java.util.List;

/**
 * 搜索结果多布局 adapter
 */
public class SearchResultMultiAdapter extends BaseProviderMultiAdapter<SearchResultMultiBean> {

    public SearchResultMultiAdapter(List<SearchResultBaseProvider<SearchResultMultiBean>> providers) {
        for (SearchResultBaseProvider<SearchResultMultiBean> provider : providers) {
            addItemProvider(provider);
        }
        // Registering these ids is what lets their taps reach a child-click listener set by the
        // hosting fragment.
        addChildClickViewIds(R.id.tv_more, R.id.iv_call, R.id.iv_chat);
        setOnItemClickListener((a, v, position) -> {
            // The keyboard is hidden only when a top activity exists.
            if (ActivityUtils.getTopActivity() != null) {
                KeyboardUtils.hideSoftInput(ActivityUtils.getTopActivity());
            }
            SearchResultMultiBean bean = getItem(position);
            // Providers that are not SearchResultBaseProvider get no click callback.
            BaseItemProvider itemProvider = getItemProvider(bean.itemType);
            if (itemProvider instanceof SearchResultBaseProvider) {
                ((SearchResultBaseProvider<SearchResultMultiBean>) itemProvider).onItemClick(getContext(), bean, position);
            }
        });
    }

    @Override
    protected int getItemType(List<? extends SearchResultMultiBean> data, int position) {
        // Each bean's own item type selects its provider, so every item type in the data needs a
        // registered provider.
        return data.get(position).getItemType();
    }
}
