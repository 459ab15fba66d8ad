/*
 * Plain text news row that keeps the base layout and binding and registers them under TYPE_TEXT,
 * the same type the base class returns.
 */
package com.valnovik.module.news.adapter.provider;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.module.news.R;
import com.valnovik.module.news.bean.NewsListBean;

public class TextNewsProvider extends BaseNewsProvider {

    public TextNewsProvider(boolean isNewest) {
        super(isNewest);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_text_item;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListBean data) {
        super.convert(helper, data);
    }

    @Override
    public int getItemViewType() {
        return NewsListBean.TYPE_TEXT;
    }
}
