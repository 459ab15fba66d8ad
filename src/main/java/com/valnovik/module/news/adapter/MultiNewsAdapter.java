package com.valnovik.module.news.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.valnovik.module.news.adapter.provider.TextMultiImageNewsProvider;
import com.valnovik.module.news.adapter.provider.TextNewsProvider;
import com.valnovik.module.news.adapter.provider.TextSingleImageNewsProvider;
import com.valnovik.module.news.bean.NewsListBean;

import java.util.List;

/**
 * The news list: each item is drawn by the provider of its type (text, one image, several images).
 */
public class MultiNewsAdapter extends BaseProviderMultiAdapter<NewsListBean> {

    public MultiNewsAdapter(boolean isNewest) {
        addItemProvider(new TextNewsProvider(isNewest));
        addItemProvider(new TextSingleImageNewsProvider(isNewest));
        addItemProvider(new TextMultiImageNewsProvider(isNewest));
    }

    @Override
    protected int getItemType(List<? extends NewsListBean> data, int position) {
        return data.get(position).type;
    }
}
