/*
 * Binds a news entry whose row has several images: after the base text binding, each image view in
 * the container gets the image at the same index, loaded through Glide, or is hidden when no image
 * exists.
 */
package com.valnovik.module.news.adapter.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.module.news.R;
import com.valnovik.module.news.bean.NewsListBean;

public class TextMultiImageNewsProvider extends BaseNewsProvider {

    public TextMultiImageNewsProvider(boolean isNewest) {
        super(isNewest);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_text_multi_image_item;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListBean data) {
        super.convert(helper, data);
        LinearLayout container = helper.getView(R.id.ll_image_container);
        // Extra slots are set INVISIBLE rather than GONE, so shown images keep their places; three
        // slots and two URLs hide the third, and URLs beyond the slot count are ignored.
        for (int i = 0; i < container.getChildCount(); i++) {
            ImageView image = (ImageView) container.getChildAt(i);
            if (i < data.images.size()) {
                image.setVisibility(View.VISIBLE);
                Glide.with(image).load(data.images.get(i)).into(image);
            } else {
                image.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType() {
        return NewsListBean.TYPE_TEXT_MULTI_IMG;
    }
}
