/*
 * Binds a news entry with one picture: it runs the base text binding, then loads the first image
 * URL into iv_image through Glide, under TYPE_TEXT_SINGLE_IMG.
 */
package com.valnovik.module.news.adapter.provider;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.module.news.R;
import com.valnovik.module.news.bean.NewsListBean;

public class TextSingleImageNewsProvider extends BaseNewsProvider {

    public TextSingleImageNewsProvider(boolean isNewest) {
        super(isNewest);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_text_single_image_item;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListBean data) {
        super.convert(helper, data);
        // Expects images to hold at least one entry; any later entries are not shown.
        ImageView image = helper.getView(R.id.iv_image);
        Glide.with(image).load(data.images.get(0)).into(image);
    }

    @Override
    public int getItemViewType() {
        return NewsListBean.TYPE_TEXT_SINGLE_IMG;
    }
}
